package circlet.completion

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Logger shared by the whole completion package.
 */
val logger: KLogger = KLoggers.logger { "CompletionContext" }

/**
 * The completion to offer at the caret of the editor's current block, or null when there is no
 * caret, no completion matches the word before it, or that word is a mention already completed.
 */
fun CommonEditorState.context(completionVm: CompletionVm): CompletionContext? {
    val content = getCurrentContent() ?: return null
    val caret = content.caret
    val text = content.text
    if (caret < 0 || caret > text.length) return null
    val inspection = completionVm.createInspection(caret, text) ?: return null
    if (content.hasMentionAt(inspection.start)) return null
    return CompletionContext(
        type = inspection.completion,
        word = inspection.word,
        start = inspection.start,
        caret = caret,
        postfix = inspection.postfix,
        showEmpty = true,
        checkStartWhitespace = true
    )
}
