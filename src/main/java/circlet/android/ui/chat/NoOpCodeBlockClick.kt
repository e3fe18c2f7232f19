package circlet.android.ui.chat

import circlet.android.ui.codeblock.CodeBlock
import circlet.code.api.CodeDiscussionAnchor

/**
 * Stub for code block clicks that ignores all five arguments, including the nullable strings and
 * anchor.
 */
object NoOpCodeBlockClick : (String?, String?, String?, CodeDiscussionAnchor?, CodeBlock) -> Unit {
    override fun invoke(pr: String?, path: String?, startLine: String?, anchor: CodeDiscussionAnchor?, codeBlock: CodeBlock) {}
}
