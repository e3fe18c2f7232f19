/*
 * Input that names an external status by its id, with an optional display name.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueStatusIn(
    val statusId: String,
    val statusName: String?
)
