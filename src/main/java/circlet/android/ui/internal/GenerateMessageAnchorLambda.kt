/*
 * A single shared object that matches the function type taking three strings, a code discussion
 * anchor and a code block, and returns Unit.
 */
package circlet.android.ui.internal

import circlet.android.ui.codeblock.CodeBlock
import circlet.code.api.CodeDiscussionAnchor

internal object GenerateMessageAnchorLambda : (String, String, String, CodeDiscussionAnchor, CodeBlock) -> Unit {
    override fun invoke(
        firstText: String,
        secondText: String,
        thirdText: String,
        anchor: CodeDiscussionAnchor,
        codeBlock: CodeBlock
    ) {
    }
}
