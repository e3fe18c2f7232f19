/*
 * Serializable side-by-side diff result that pairs the fragment list with optional left and right
 * file content and records whether fragments were filtered.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
data class SideBySideDiff(
    val fragments: List<SideBySideDiffFragment>,
    val left: FileContent?,
    val right: FileContent?,
    val hasFilteredFragments: Boolean
) : FileContentDiff()
