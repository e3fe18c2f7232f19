/*
 * Renders the link previews attached to a chat message, one RecyclerView row per UnfurlInMessage,
 * with ListAdapter diffing each submitted list through UnfurlInMessageDiffCallback. Each sealed
 * subtype maps to an ItemViewType whose ordinal serves as the view type. onCreateViewHolder turns
 * that ordinal back into a holder, and onBindViewHolder fills the holder's view for the item. Most
 * kinds give the holder a lifetime nested in the item's own lifetime and pass it to image loading
 * or to the custom view, and the holder's previous lifetime is ended on every bind. Clicks on
 * default previews and meeting links go through onLinkClick.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.chat.messageRender.custom.BlogPreviewView
import circlet.android.ui.chat.messageRender.custom.CodeSnippetView
import circlet.android.ui.chat.messageRender.custom.IssueTopicsView
import circlet.android.ui.chat.messageRender.custom.MessageConstructorComposeView
import circlet.android.ui.chat.messageRender.unfurls.AutomationJobExecutionView
import circlet.android.ui.chat.messageRender.unfurls.AutomationJobView
import circlet.android.ui.chat.messageRender.unfurls.ChannelItemShapshotView
import circlet.android.ui.chat.messageRender.unfurls.MeetingUnfurlView
import com.jetbrains.space.R
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.createNestedLifetime

class UnfurlsInMessageAdapter(
    val coroutineContext: CoroutineContext,
    var onLinkClick: ((String) -> Unit)
) :
    ListAdapter<UnfurlInMessage, RecyclerView.ViewHolder>(UnfurlInMessageDiffCallback()) {

    /**
     * The when has no else branch, so adding an UnfurlInMessage subtype does not compile until it
     * is mapped to an ItemViewType here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UnfurlInMessage.Default -> ItemViewType.DEFAULT
            is UnfurlInMessage.Mc -> ItemViewType.MC
            is UnfurlInMessage.Meeting -> ItemViewType.MEETING
            is UnfurlInMessage.ChannelItemSnapshot -> ItemViewType.CHANNEL_ITEM_SNAPSHOT
            is UnfurlInMessage.BlogArticle -> ItemViewType.BLOG_ARTICLE
            is UnfurlInMessage.CodeSnippet -> ItemViewType.CODE_SNIPPET
            is UnfurlInMessage.Topic -> ItemViewType.TOPIC
            is UnfurlInMessage.AutomationJobExecution -> ItemViewType.AUTOMATION_JOB_EXECUTION
            is UnfurlInMessage.AutomationJob -> ItemViewType.AUTOMATION_JOB
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Indexes values() by the ordinal returned from getItemViewType, so both methods rely on
        // the same enum order, and an int outside the enum's range throws.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.DEFAULT -> UnfurlInMessageViewHolder.Default(context)
            ItemViewType.MC -> UnfurlInMessageViewHolder.Mc(context)
            ItemViewType.MEETING -> UnfurlInMessageViewHolder.Meeting(context)
            ItemViewType.CHANNEL_ITEM_SNAPSHOT -> UnfurlInMessageViewHolder.ChannelItemSnapshot(context)
            ItemViewType.BLOG_ARTICLE -> UnfurlInMessageViewHolder.BlogArticle(context)
            ItemViewType.CODE_SNIPPET -> UnfurlInMessageViewHolder.CodeSnippet(context)
            ItemViewType.TOPIC -> UnfurlInMessageViewHolder.Topic(context)
            ItemViewType.AUTOMATION_JOB_EXECUTION -> UnfurlInMessageViewHolder.AutomationJobExecution(context)
            ItemViewType.AUTOMATION_JOB -> UnfurlInMessageViewHolder.AutomationJob(context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder is created by onCreateViewHolder above.
        val holderLifetime = (holder as UnfurlInMessageViewHolder).lifetime
        // Ends the lifetime from the holder's previous binding, so image loads and view work
        // started for an earlier item stop before the recycled row is reused; it is null on first
        // bind.
        holderLifetime?.terminate()

        when (val item = getItem(position)) {
            is UnfurlInMessage.Default -> {
                // A child of the item's lifetime, so the loads below stop when the item's lifetime
                // ends or when this holder is rebound.
                val itemLifetime = item.lifetime.createNestedLifetime()
                holder.lifetime = itemLifetime

                (holder as UnfurlInMessageViewHolder.Default).binding.apply {
                    root.setOnClickListener { onLinkClick(item.unfurl.link) }
                    siteName.apply {
                        // Only null hides the title row, so an empty or blank title still shows an
                        // empty line.
                        visibility = if (item.title != null) View.VISIBLE else View.GONE
                        text = item.title
                    }

                    tvDescription.apply {
                        text = item.text
                        // Unlike the title, a blank description is hidden too.
                        visibility = if (item.text.isNotBlank()) View.VISIBLE else View.GONE
                    }

                    tvDomain.apply {
                        text = item.siteName
                        visibility = if (!item.siteName.isNullOrBlank()) View.VISIBLE else View.GONE
                    }

                    // The spacer appears only when both the description and the domain are
                    // visible; for example, text "abc" with a null siteName shows the description
                    // but hides both the domain and the spacer.
                    textSpace.apply {
                        visibility =
                            if (item.text.isNotBlank() && !item.siteName.isNullOrBlank()) View.VISIBLE else View.GONE
                    }

                    val res = root.resources
                    val defaultSize = res.getDimensionPixelSize(R.dimen.attachment_image_default_size)
                    val cornerRadius = res.getDimensionPixelSize(R.dimen.corner_radius)
                    val imageLoader = item.imageLoader

                    // The favicon is loaded as a defaultSize square with rounded corners; without
                    // one, the icon is hidden so a recycled row does not keep an old favicon.
                    item.favicon?.let {
                        sidebar.icon.visibility = View.VISIBLE
                        imageLoader.loadImage(
                            itemLifetime,
                            ImageType.UrlImage(
                                sidebar.icon,
                                it,
                                ImageSize(defaultSize, defaultSize),
                                cornerRadius
                            )
                        )
                    } ?: run {
                        sidebar.icon.visibility = View.GONE
                    }

                    // Set on every bind, so the bar looks the same no matter what the holder
                    // showed before.
                    sidebar.bar.setBackgroundResource(R.drawable.default_linkpreview_bar)
                    sidebar.bar.alpha = 1.0f

                    val imageUrl = item.image
                    // A null, empty or whitespace-only URL hides the image, so imageUrl is
                    // non-blank inside the branch that loads it.
                    val hideImage = imageUrl.isNullOrBlank()
                    image.apply {
                        if (!hideImage) {
                            visibility = View.VISIBLE
                            // Each missing dimension falls back to defaultSize separately;
                            // imageWidth 400 with imageHeight null requests ImageSize(400,
                            // defaultSize).
                            imageLoader.loadImage(
                                itemLifetime,
                                ImageType.UrlImage(
                                    this,
                                    imageUrl,
                                    ImageSize(item.imageWidth ?: defaultSize, item.imageHeight ?: defaultSize)
                                )
                            )
                        } else {
                            visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                // Each cast below assumes the holder made for that view type has this view class
                // as its item view.
                val view = (holder.itemView)
                when (item) {
                    is UnfurlInMessage.Mc -> {
                        val itemLifetime = item.lifetime.createNestedLifetime()
                        holder.lifetime = itemLifetime
                        (view as MessageConstructorComposeView)
                            .bindConstructor(itemLifetime, coroutineContext, item.messageConstructor)
                    }
                    is UnfurlInMessage.Meeting -> {
                        val itemLifetime = item.lifetime.createNestedLifetime()
                        holder.lifetime = itemLifetime
                        (view as MeetingUnfurlView).setContent(itemLifetime, item) { onLinkClick(it) }
                    }

                    is UnfurlInMessage.ChannelItemSnapshot -> {
                        (view as ChannelItemShapshotView).setSnapshotContent(item, item.actionListener)
                    }
                    is UnfurlInMessage.BlogArticle -> {
                        // Same lifetime handling as the default branch: a child of the item's
                        // lifetime that the next bind terminates.
                        val itemLifetime = item.lifetime.createNestedLifetime()
                        holder.lifetime = itemLifetime
                        (view as BlogPreviewView).apply {
                            setOnClickListener(UnfurlClickListener(item, 0))
                            setBackgroundResource(R.drawable.item_unfurl_background)
                            // Qualified with the adapter label so the adapter's context is used
                            // and not a same-named member of the view inside apply.
                            setContent(itemLifetime, this@UnfurlsInMessageAdapter.coroutineContext, item.preview, null)
                        }
                    }
                    is UnfurlInMessage.CodeSnippet -> {
                        // The item view is a container whose first child is the CodeSnippetView,
                        // and a click on the snippet calls item.onClick.
                        val itemLifetime = item.lifetime.createNestedLifetime()
                        holder.lifetime = itemLifetime
                        (view as ViewGroup).apply {
                            (getChildAt(0) as CodeSnippetView).setCode(
                                lifetime = itemLifetime,
                                content = item.code,
                                isOpenAvailable = false
                            ) { item.onClick() }
                        }
                    }
                    is UnfurlInMessage.Topic -> {
                        (view as IssueTopicsView).apply {
                            // This branch and the snapshot branch create no new lifetime, so
                            // holder.lifetime keeps the one that was ended at the start of this
                            // method.
                            setOnClickListener(UnfurlClickListener(item, 1))
                            setTopics(item.topicName, item.strikeThrough)
                        }
                    }
                    is UnfurlInMessage.AutomationJobExecution -> {
                        // Both automation views receive the nested lifetime and the whole item,
                        // and they read what they need from it.
                        val itemLifetime = item.lifetime.createNestedLifetime()
                        holder.lifetime = itemLifetime
                        (view as AutomationJobExecutionView).setContent(item, itemLifetime)
                    }
                    is UnfurlInMessage.AutomationJob -> {
                        val itemLifetime = item.lifetime.createNestedLifetime()
                        holder.lifetime = itemLifetime
                        (view as AutomationJobView).setContent(item, itemLifetime)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
