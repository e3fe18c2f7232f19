package circlet.android.ui.chat

import circlet.android.ui.codeblock.CodeBlock
import circlet.code.api.CodeDiscussionAnchor

/**
 * Ignores every argument, including the code block and anchor, so the click does nothing.
 */
object MessageClickListener11 : (String?, String?, String?, CodeDiscussionAnchor?, CodeBlock) -> Unit {
    override fun invoke(p1: String?, p2: String?, p3: String?, p4: CodeDiscussionAnchor?, p5: CodeBlock) {}
}
