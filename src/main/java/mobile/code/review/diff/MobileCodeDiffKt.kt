/*
 * Converts diff and review types from the client API into this package's file-change kinds and
 * line positions, and compares paths and discussion states. InlineDiffLine is handled from two
 * sides: toLineNumber picks one side of a line, and matchesLineNumber tests a line against such a
 * position.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitMergedFile
import circlet.client.api.code.DiffLineNumber
import circlet.code.DiscussionState
import runtime.code.InlineDiffLine

/**
 * The new side wins when both numbers exist, so a line with new 5 and old 3 yields NEW 5. Only a
 * line with neither number gives null.
 */
fun InlineDiffLine.toLineNumber(): DiffLineNumber? {
    val newLine = newLineNumber
    if (newLine != null) {
        return DiffLineNumber(newLine, DiffLineNumber.Side.NEW)
    }
    val oldLine = oldLineNumber
    if (oldLine != null) {
        return DiffLineNumber(oldLine, DiffLineNumber.Side.OLD)
    }
    return null
}

internal fun GitCommitChangeType.toFileChange(): MobileCodeDiffFileChange = when (this) {
    GitCommitChangeType.ADDED -> MobileCodeDiffFileChange.Added
    GitCommitChangeType.DELETED -> MobileCodeDiffFileChange.Deleted
    GitCommitChangeType.MODIFIED -> MobileCodeDiffFileChange.Modified
}

/**
 * The checks run in order: a file with only a target id is Added even if oldName is set. Renamed
 * is reached only when both ids are present or both are absent.
 */
internal fun GitMergedFile.toMergedFileChange(): MobileCodeDiffFileChange {
    val fileDeleted = sourceId != null && targetId == null
    val fileAdded = sourceId == null && targetId != null
    val fileRenamed = oldName != null
    return when {
        fileAdded -> MobileCodeDiffFileChange.Added
        fileDeleted -> MobileCodeDiffFileChange.Deleted
        fileRenamed -> MobileCodeDiffFileChange.Renamed
        else -> MobileCodeDiffFileChange.Modified
    }
}

internal fun DiscussionState.isResolved(): Boolean = when (this) {
    DiscussionState.NOT_RESOLVABLE, DiscussionState.UNRESOLVED, DiscussionState.OPEN_SUGGESTION -> false
    DiscussionState.RESOLVED, DiscussionState.SUGGESTION_ACCEPTED, DiscussionState.SUGGESTION_REJECTED -> true
}

/**
 * Two nulls match, and a null never matches a non-null path. At most one leading slash is dropped
 * from each side, so "/a/b" matches "a/b", but "//a" against "/a" compares "/a" with "a" and
 * fails.
 */
internal fun String?.isSamePath(path2: String?): Boolean {
    var l: CharSequence? = null
    var r: CharSequence? = null
    if (this == null || path2 == null) {
        return this == null && path2 == null
    }
    this.let { if (it.startsWith("/")) l = it.subSequence(1, it.length) else l = it.subSequence(0, it.length) }
    path2.let { if (it.startsWith("/")) r = it.subSequence(1, it.length) else r = it.subSequence(0, it.length) }
    return l == r
}

/**
 * Any side other than OLD or NEW throws instead of returning false.
 */
internal fun InlineDiffLine.matchesLineNumber(lineNumber: DiffLineNumber): Boolean = when (lineNumber.type) {
    DiffLineNumber.Side.OLD -> oldLineNumber == lineNumber.number
    DiffLineNumber.Side.NEW -> newLineNumber == lineNumber.number
    else -> error("Unsupported line type in inline diff: ${lineNumber.type}")
}
