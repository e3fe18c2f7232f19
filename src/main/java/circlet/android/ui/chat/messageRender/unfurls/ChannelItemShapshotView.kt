/*
 * Shows a snapshot of a channel message as an unfurl, through two entry points. setContent serves
 * the CustomMessageView contract, and setSnapshotContent takes an
 * UnfurlInMessage.ChannelItemSnapshot. Both clear the content container, follow the title through
 * the snapshot's lifetime, set the date, add freshly built body views, and attach click listeners
 * to the whole view and to the open-channel control.
 */
package circlet.android.ui.chat.messageRender.unfurls

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import circlet.android.runtime.thirdparty.BetterLinkMovementMethod
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.widgets.TextViewWithLinksFixes
import circlet.android.ui.chat.ChatContract.MessageClickListeners
import circlet.android.ui.chat.ChatContract.MessageCustomContent
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.chat.messageRender.custom.CodeSnippetView
import circlet.android.ui.chat.messageRender.custom.CustomMessageView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.UnfurlChannelItemSnapshotBinding
import libraries.coroutines.extra.Lifetime
import kotlin.coroutines.CoroutineContext

class ChannelItemShapshotView(context: Context) : FrameLayout(context, null, 0), CustomMessageView<MessageCustomContent> {

    val binding: UnfurlChannelItemSnapshotBinding

    init {
        // The layout is inflated with no parent and then added, so layout_ attributes on its XML
        // root are not applied. The binding is attached to that inflated root afterwards.
        val contentBinding = View.inflate(context, R.layout.unfurl_channel_item_snapshot, null)
        addView(contentBinding)

        binding = UnfurlChannelItemSnapshotBinding.bind(contentBinding)
        with(binding.sidebar) {
            icon.setImageResource(R.drawable.ic_slack_text)
            icon.setImageTint(R.color.icondark)
            divider.background = ContextCompat.getDrawable(context, R.drawable.vertical_dark_divider)
        }
        binding.title.movementMethod = BetterLinkMovementMethod()
    }

    override fun setContent(
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        content: MessageCustomContent,
        listeners: MessageClickListeners?
    ) {
        // Only ChannelMessageSnapshot content is accepted; any other MessageCustomContent subtype
        // makes this cast throw ClassCastException.
        val snapshotContent = content as MessageCustomContent.ChannelMessageSnapshot
        // Old children are removed first, so calling this again does not stack body views from an
        // earlier call.
        binding.content.removeAllViews()

        // Title updates arrive through forEach, scoped to the snapshot's own lifetime and the
        // title view, rather than the lifetime parameter.
        snapshotContent.title.forEach(snapshotContent.lifetime, binding.title) {
            binding.title.text = it
        }
        binding.date.text = snapshotContent.date

        // Wrapping the context with TextRegularEditorStyle makes the new text view take its
        // attributes from that theme.
        TextViewWithLinksFixes(ContextThemeWrapper(context, R.style.TextRegularEditorStyle)).also {
            snapshotContent.text.bindTo(it)
            binding.content.addView(it)
        }

        // The two listeners share the snapshot and differ only in the integer argument.
        binding.view.setOnClickListener(ChannelSnapshotClickListener(snapshotContent, 0))
        binding.openChannel.setOnClickListener(ChannelSnapshotClickListener(snapshotContent, 1))
    }

    fun setSnapshotContent(content: UnfurlInMessage.ChannelItemSnapshot, actionListener: FatChatMessageActionsListener) {
        binding.content.removeAllViews()
        content.title.forEach(content.lifetime, binding.title) {
            binding.title.text = it
        }
        binding.date.text = content.date
        // Blocks are added in list order. Code blocks become CodeSnippetView children with opening
        // enabled, and their action is forwarded to onCodeBlockAction with only the last argument
        // set. Other blocks get a text view only when their text is non-empty.
        content.textBlocks.forEach { textBlock ->
            if (textBlock is ChatMessagesTextRender.CachedText.Code) {
                val code = CodeSnippetView(context).apply {
                    setCode(content.lifetime, textBlock, isOpenAvailable = true) {
                        actionListener.onCodeBlockAction(null, null, null, null, null, it)
                    }
                }
                binding.content.addView(code)
            } else {
                if (textBlock.text.isNotEmpty()) {
                    TextViewWithLinksFixes(ContextThemeWrapper(context, R.style.TextRegularEditorStyle)).also {
                        textBlock.bindTo(it)
                        binding.content.addView(it)
                    }
                }
            }
        }

        // This uses ChannelItemClickListener, not the ChannelSnapshotClickListener that setContent
        // uses.
        binding.view.setOnClickListener(ChannelItemClickListener(content, 0))
        binding.openChannel.setOnClickListener(ChannelItemClickListener(content, 1))
    }
}
