/*
 * Describes the rows of a changed-files tree as a sealed type with a file variant and a folder
 * variant, each carrying its path, indent depth, display name and highlighted ranges, plus row
 * state such as expansion or review status.
 */
package mobile.code.review.diff

import circlet.client.api.GitDiffSize
import circlet.code.api.DiscussionCounter

sealed class MobileChangeFilesTreeItem {
    abstract val path: String

    data class File(
        override val path: String,
        val indent: Int,
        val name: String,
        val highlights: List<IntRange>,
        val focused: Boolean,
        val read: Boolean?,
        val hasConflict: Boolean,
        val change: MobileCodeDiffFileChange,
        val discussionsCount: DiscussionCounter,
        val diffSize: GitDiffSize
    ) : MobileChangeFilesTreeItem()

    data class Folder(
        override val path: String,
        val indent: Int,
        val name: String,
        val highlights: List<IntRange>,
        val expanded: Boolean
    ) : MobileChangeFilesTreeItem()
}
