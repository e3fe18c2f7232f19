package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Id of an issue, either of this organization's tracker or of an external one.
 */
@ApiSerializable
interface GenericIssueId {
    val id: String
}
