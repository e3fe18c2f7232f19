/*
 * Models each row of a mobile code-review diff list as one sealed subtype: file headers,
 * placeholders, binary files, code lines, merge-conflict markers, expandable gaps, a batch loader,
 * and discussion headers, messages, load-more rows and footers. Every subtype supplies a key
 * string taken either from its own fileId or from the fileId of its discussion info. Because the
 * hierarchy is sealed, a when over MobileCodeDiffItem can cover every case without an else branch.
 */
package mobile.code.review.diff

import circlet.client.api.GitDiffSize
import circlet.client.api.GitFileType
import circlet.m2.M2MessageVm
import circlet.m2.channel.MessageDraft
import runtime.code.InlineDiffLine
import runtime.routing.Location

sealed class MobileCodeDiffItem {

    /**
     * Nullable in the base type, yet every subtype here overrides it with a non-null String, so
     * callers holding a concrete subtype never see null.
     */
    abstract val key: String?

    data class File(
        val fileId: String,
        val displayName: String,
        val displayPath: String,
        val pathFrom: String?,
        val pathTo: String,
        val markedAsRead: Boolean,
        val expanded: Boolean,
        val discussions: MobileCodeReviewFileInfo,
        val hasConflict: Boolean,
        val change: MobileCodeDiffFileChange,
        val diffSize: GitDiffSize?
    ) : MobileCodeDiffItem() {

        override val key: String = fileId
    }

    data class FileContentPlaceholder(val fileId: String) : MobileCodeDiffItem() {

        override val key: String = fileId
    }

    data class BinaryFile(
        val fileId: String,
        val change: MobileCodeDiffFileChange,
        val hasConflict: Boolean,
        val fileType: GitFileType,
        val fileLocation: Location,
        val oldFileLocation: Location?
    ) : MobileCodeDiffItem() {

        override val key: String = fileId
    }

    data class CodeLine(
        val fileId: String,
        val index: Int,
        val line: InlineDiffLine,
        val discussions: List<MobileCodeReviewDiscussionInfo>,
        val selections: List<MobileCodeReviewSelection>
    ) : MobileCodeDiffItem() {

        /**
         * CodeLine, MergeConflict and Expandable all key by fileId alone, so every such row of one
         * file shares a key value.
         */
        override val key: String = fileId
    }

    data class MergeConflict(val fileId: String, val index: Int, val branch: String?, val old: Boolean) : MobileCodeDiffItem() {

        override val key: String = fileId
    }

    data class Expandable(
        val fileId: String,
        val range: ClosedRange<Int>,
        val hasHiddenLinesBefore: Boolean,
        val hasHiddenLinesAfter: Boolean,
        val hiddenLinesCount: Int,
        val linesCount: Int
    ) : MobileCodeDiffItem() {

        override val key: String = fileId
    }

    /**
     * With the default argument, every BatchLoader carries the same fixed marker as fileId and
     * key, so two default instances are equal.
     */
    data class BatchLoader(val fileId: String = "<<LOAD_MORE>>") : MobileCodeDiffItem() {

        override val key: String = fileId
    }

    data class DiscussionHeader(
        val info: MobileCodeReviewDiscussionInfo,
        val actions: MobileCodeDiffDiscussionActions,
        val codeLineModified: Boolean,
        val originalLocation: Location?
    ) : MobileCodeDiffItem() {

        /**
         * Evaluated once at construction from info; since it sits in the class body, it takes no
         * part in equals, hashCode or copy parameters.
         */
        val discussionId: String = info.fileId

        override val key: String = discussionId
    }

    data class Message(
        val fileId: String,
        val discussionId: String,
        val message: M2MessageVm
    ) : MobileCodeDiffItem() {

        /**
         * A getter, so it reads the wrapped message's id on each access instead of storing it.
         */
        val messageId: String get() = message.message.id

        /**
         * Keyed by the file, not by discussionId or messageId, so every message row of one file
         * shares this key.
         */
        override val key: String = fileId
    }

    data class MessagesLoadMore(val info: MobileCodeReviewDiscussionInfo) : MobileCodeDiffItem() {

        val discussionId: String = info.fileId

        override val key: String = discussionId
    }

    data class DiscussionFooter(
        val info: MobileCodeReviewDiscussionInfo,
        val actions: MobileCodeDiffDiscussionActions,
        val draft: MessageDraft?,
    ) : MobileCodeDiffItem() {

        val discussionId: String = info.fileId

        override val key: String = discussionId
    }
}
