/*
 * Wraps code-diff items into rows for the changes list. Each row carries a string key and the diff
 * items it stands for. Keys are built from ids, file positions or content of the wrapped item,
 * with a prefix per kind, so rows of different kinds rarely collide. Some rows also carry
 * callbacks or a lifetime and coroutine context, which the list passes along when binding them.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.chat.ChatContract
import circlet.android.ui.codeblock.CodeLine
import libraries.coroutines.extra.Lifetime
import mobile.code.review.diff.MobileCodeDiffItem
import kotlin.coroutines.CoroutineContext

/**
 * elementKey identifies the row within the list, and items holds the diff items the row was made
 * from, usually just one.
 */
sealed class ChangesElement(val elementKey: String, val items: List<MobileCodeDiffItem>) {

    data class DiscussionFooter(val footer: MobileCodeDiffItem.DiscussionFooter) :
        ChangesElement("desc_footer_${footer.discussionId}_${footer.info.discussionId}", listOf(footer))

    /**
     * The key is constant, so every LoadMore row shares the same key.
     */
    data class LoadMore(val loader: MobileCodeDiffItem.BatchLoader) :
        ChangesElement("loadMore", listOf(loader))

    data class FilePlaceholder(val file: MobileCodeDiffItem.FileContentPlaceholder) :
        ChangesElement("placeholder_${file.fileId}", listOf(file))

    /**
     * The key uses the "msg_" prefix that Message rows also use, but it has two id parts rather
     * than one.
     */
    data class MessagesMore(val msg: MobileCodeDiffItem.MessagesLoadMore, val onLoad: () -> Unit) :
        ChangesElement("msg_${msg.info.discussionId}_${msg.discussionId}", listOf(msg))

    data class Message(
        val lifetime: Lifetime,
        val coroutineContext: CoroutineContext,
        val data: ChatContract.ChatMessageViewModel.Data,
        val msg: MobileCodeDiffItem.Message,
        val footer: MobileCodeDiffItem.DiscussionFooter?
    ) : ChangesElement("msg_${msg.message.message.id}", listOf(msg))

    /**
     * Keyed by the file and index of its first line, so each large run in one list has a key of
     * its own.
     */
    data class LargeFile(val initialLines: List<MobileCodeDiffItem.CodeLine>) :
        ChangesElement("large_file_${initialLines.first().fileId}_${initialLines.first().index}", initialLines)

    data class FileHeader(val from: String, val to: String?, val file: MobileCodeDiffItem.File) :
        ChangesElement("file_header_${file.fileId}", listOf(file))

    data class BinaryFile(val file: MobileCodeDiffItem.BinaryFile) :
        ChangesElement("binaryFile_${file.fileId}", listOf(file))

    data class CodeBlock(
        val lines: List<CodeLine>,
        val wrapLines: Boolean,
        val showLines: Boolean,
        val fontSize: Int,
        val initialLines: List<MobileCodeDiffItem.CodeLine>,
    ) : ChangesElement("lines_${lines.size}_${lines.firstOrNull()?.let { it.body?.text }}", initialLines)

    data class ModifiedLine(val header: MobileCodeDiffItem.DiscussionHeader, val originalUrl: String?) :
        ChangesElement("desc_header_${header.discussionId}_${header.info.discussionId}", listOf(header))

    data class Waves(
        val linesCount: Int,
        val lineRange: ClosedRange<Int>,
        val expand: MobileCodeDiffItem.Expandable,
        val onExpandAll: () -> Unit,
        val onExpandUpper: () -> Unit,
        val onExpandLower: () -> Unit
    ) : ChangesElement("waves_${expand.fileId}_${lineRange.start}", listOf(expand))
}
