/*
 * Supplies RecyclerView view holders for content embedded in chat messages, with one nested
 * subclass per kind of content. Each subclass builds its root view in code, inside the constructor
 * call. Most roots get full-width, wrap-content layout params and take their bottom spacing from
 * the same dimension resource, applied as padding, as a margin or through setBottomSpacing. Only
 * Default does more: it looks up its child views by id into a generated binding when it is
 * constructed, and throws if any child is absent.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.setBottomMargin
import circlet.android.runtime.widgets.setBottomSpacing
import circlet.android.ui.chat.messageRender.custom.BlogPreviewView
import circlet.android.ui.chat.messageRender.custom.CodeSnippetView
import circlet.android.ui.chat.messageRender.custom.IssueTopicsView
import circlet.android.ui.chat.messageRender.custom.MessageConstructorComposeView
import circlet.android.ui.chat.messageRender.unfurls.AutomationJobExecutionView
import circlet.android.ui.chat.messageRender.unfurls.AutomationJobView
import circlet.android.ui.chat.messageRender.unfurls.ChannelItemShapshotView
import circlet.android.ui.chat.messageRender.unfurls.MeetingUnfurlView
import com.jetbrains.space.databinding.ChatMessageAttachmentsUnfurlBinding
import com.jetbrains.space.databinding.ViewSidebarBinding
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource

/**
 * Subclasses differ only in the root view they build and how they space it, so the adapter picks a
 * subclass per content kind and reads the nested views from itemView.
 */
abstract class UnfurlInMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Starts null and is neither assigned nor closed in these holders, so its value depends
     * entirely on the code that uses them.
     */
    var lifetime: LifetimeSource? = null

    /**
     * Its root is an UnfurlInMessageView padded on the right and bottom, and `binding` gives typed
     * access to that view's children.
     */
    class Default(context: Context) : UnfurlInMessageViewHolder(
        UnfurlInMessageView(context).apply {
            /**
             * One size is used for both right and bottom padding, while left and top stay at 0.
             */
            val offset = context.resources.getDimensionPixelSize(2131099915)
            setPadding(0, 0, offset, offset)
            /**
             * Plain ViewGroup params set a full-width, content-high row. Only the width and height
             * modes are specified here.
             */
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        // Assigned exactly once in init, so it is non-null for every constructed Default holder.
        val binding: ChatMessageAttachmentsUnfurlBinding

        init {
            // This cast always succeeds because Default's constructor always passes an
            // UnfurlInMessageView.
            val view = itemView as UnfurlInMessageView
            // Looks up every required child view; the id of the first missing one is reported
            binding = run {
                // missingId is updated before each lookup, so when a lookup returns null it
                // already holds the id that failed. If the image is absent, for example, the
                // message reports R.id.image.
                var missingId = R.id.image
                val image: ImageView? = ViewBindings.findChildViewById(view, R.id.image)
                if (image != null) {
                    missingId = 2131297636
                    val sidebar: View? = ViewBindings.findChildViewById(view, 2131297636)
                    if (sidebar != null) {
                        // The sidebar child is wrapped in its own generated binding rather than
                        // kept as a bare View.
                        val sidebarBinding = ViewSidebarBinding.bind(sidebar)
                        missingId = 2131297639
                        val caption: TextView? = ViewBindings.findChildViewById(view, 2131297639)
                        if (caption != null) {
                            missingId = R.id.text
                            val text: TextView? = ViewBindings.findChildViewById(view, R.id.text)
                            if (text != null) {
                                missingId = 2131297770
                                val spacer: View? = ViewBindings.findChildViewById(view, 2131297770)
                                if (spacer != null) {
                                    missingId = R.id.title
                                    val title: TextView? = ViewBindings.findChildViewById(view, R.id.title)
                                    if (title != null) {
                                        // The root view is passed both as the binding root and as
                                        // the last argument.
                                        return@run ChatMessageAttachmentsUnfurlBinding(
                                            view, image, sidebarBinding, caption, text,
                                            spacer, title, view
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when some lookup returned null, and it turns the id into a
                // readable resource name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                // Throwing here makes the Default constructor fail outright, so a holder never
                // exists with a partial binding.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * The snippet view is wrapped in a FrameLayout and spaced with a bottom margin on the child
     * instead of padding. It has no right offset, and the outer FrameLayout is given no layout
     * params here.
     */
    class CodeSnippet(context: Context) : UnfurlInMessageViewHolder(
        FrameLayout(context).apply {
            addView(
                CodeSnippetView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setBottomMargin(context.resources.getDimensionPixelSize(2131099915))
                    }
                }
            )
        }
    )

    /**
     * Same right and bottom padding and full-width params as Default, but without a child binding.
     */
    class Mc(context: Context) : UnfurlInMessageViewHolder(
        MessageConstructorComposeView(context).apply {
            val offset = context.resources.getDimensionPixelSize(2131099915)
            setPadding(0, 0, offset, offset)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )

    class BlogArticle(context: Context) : UnfurlInMessageViewHolder(
        BlogPreviewView(context).apply {
            val offset = context.resources.getDimensionPixelSize(2131099915)
            setPadding(0, 0, offset, offset)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )

    class ChannelItemSnapshot(context: Context) : UnfurlInMessageViewHolder(
        ChannelItemShapshotView(context).apply {
            val offset = context.resources.getDimensionPixelSize(2131099915)
            setPadding(0, 0, offset, offset)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )

    /**
     * Only bottom padding is applied here, with no right offset, unlike Default, Mc, BlogArticle
     * and ChannelItemSnapshot.
     */
    class Meeting(context: Context) : UnfurlInMessageViewHolder(
        MeetingUnfurlView(context).apply {
            setPadding(0, 0, 0, context.resources.getDimensionPixelSize(2131099915))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )

    /**
     * Spacing goes through the setBottomSpacing extension instead of setPadding, with the same
     * dimension resource.
     */
    class AutomationJobExecution(context: Context) : UnfurlInMessageViewHolder(
        AutomationJobExecutionView(context).apply {
            setBottomSpacing(context.resources.getDimensionPixelSize(2131099915))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )

    class AutomationJob(context: Context) : UnfurlInMessageViewHolder(
        AutomationJobView(context).apply {
            setBottomSpacing(context.resources.getDimensionPixelSize(2131099915))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )

    /**
     * Built the same way as the two automation holders: bottom spacing through setBottomSpacing
     * and full-width, wrap-content params.
     */
    class Topic(context: Context) : UnfurlInMessageViewHolder(
        IssueTopicsView(context).apply {
            setBottomSpacing(context.resources.getDimensionPixelSize(2131099915))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    )
}
