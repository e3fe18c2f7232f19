/*
 * Holds a snapshot id and a base snapshot id as value-compared serializable InlineUnfurlDetails.
 */
package circlet.planning

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsSnapshotDiff(
    val snapshotId: String,
    val baseSnapshotId: String
) : InlineUnfurlDetails
