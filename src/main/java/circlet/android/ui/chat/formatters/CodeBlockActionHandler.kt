/*
 * Adapts a code block action callback, which receives a pull request, path, start line, anchor and
 * the block, into a listener call tagged with one chat list item's message.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.android.ui.codeblock.CodeBlock
import circlet.code.api.CodeDiscussionAnchor

/**
 * Обработчик действий кодблока на элементе списка сообщений.
 */
internal class CodeBlockActionHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : (String?, String?, String?, CodeDiscussionAnchor?, CodeBlock) -> Unit {
    /**
     * All five arguments are passed through unchanged; only the bound message is prepended.
     */
    override fun invoke(pr: String?, path: String?, startLine: String?, anchor: CodeDiscussionAnchor?, codeBlock: CodeBlock) =
        listener.onCodeBlockAction(messageVm.message, pr, path, startLine, anchor, codeBlock)
}
