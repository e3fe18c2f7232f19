/*
 * Request to create an external issue from a code browser reference string.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CreateExternalIssueFromCodeBrowserRequest(val codeBrowserReference: String) : CreateExternalIssueRequest
