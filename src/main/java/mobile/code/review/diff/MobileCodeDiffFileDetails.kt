/*
 * Describes one changed file: its conflict flag, change kind, current location, and an optional
 * previous location and diff size.
 */
package mobile.code.review.diff

import circlet.client.api.GitDiffSize

data class MobileCodeDiffFileDetails(
    val fileId: String,
    val conflict: Boolean,
    val change: MobileCodeDiffFileChange,
    val location: MobileCodeDiffGitFileLocation,
    val oldLocation: MobileCodeDiffGitFileLocation?,
    val diffSize: GitDiffSize?,
)
