/*
 * Request to create an external issue from a chat message, identified by its id.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CreateExternalIssueFromChatMessageRequest(val chatMessageId: String) : CreateExternalIssueRequest
