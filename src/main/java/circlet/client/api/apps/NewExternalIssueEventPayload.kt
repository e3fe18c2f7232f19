/*
 * Announces a new external issue by its key; the optional title is deprecated for HTTP, and the
 * class also bears an API flag annotation.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class NewExternalIssueEventPayload(
    val issueKey: String,
    @HttpApiDeprecated val title: String?
) : ApplicationPayload
