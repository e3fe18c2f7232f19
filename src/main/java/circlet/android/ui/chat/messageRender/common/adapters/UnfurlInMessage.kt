/*
 * Describes each kind of preview that can be embedded in a chat message, as a closed set of
 * variants that share only a string id. Each variant is a data class, so equals compares every
 * constructor field, including lifetimes, loaders, listeners and click lambdas.
 * UnfurlInMessageDiffCallback relies on that equality to decide whether an item must be bound
 * again.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.formatters.MeetingData
import circlet.android.ui.chat.formatters.unfurls.AutomationJobDetails
import circlet.android.ui.chat.formatters.unfurls.AutomationJobExecutionDetails
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.platform.api.Unfurl
import libraries.coroutines.extra.Lifetime

/**
 * Stable key used to match the same item across list updates, so it should be unique within one
 * list.
 */
sealed class UnfurlInMessage {
    abstract val id: String

    /**
     * Generic link preview; site name, favicon, image and its size may be null when the unfurl
     * lacks them.
     */
    data class Default(
        override val id: String,
        val lifetime: Lifetime,
        val unfurl: Unfurl,
        val imageLoader: ImageLoader,
        val title: String,
        val text: String,
        val siteName: String?,
        val favicon: String?,
        val image: String?,
        val imageWidth: Int?,
        val imageHeight: Int?
    ) : UnfurlInMessage()

    /**
     * Because onClick takes part in equals, passing a different function instance makes otherwise
     * identical items compare unequal.
     */
    data class CodeSnippet(
        override val id: String,
        val lifetime: Lifetime,
        val code: ChatMessagesTextRender.CachedText.Code,
        val onClick: () -> Unit
    ) : UnfurlInMessage()

    data class ChannelItemSnapshot(
        override val id: String,
        val lifetime: Lifetime,
        val title: AndroidUiSource<CharSequence>,
        val textBlocks: List<ChatMessagesTextRender.CachedText>,
        val date: CharSequence,
        val actionListener: FatChatMessageActionsListener,
        val onClick: () -> Unit
    ) : UnfurlInMessage()

    data class AutomationJob(
        override val id: String,
        val lifetime: Lifetime,
        val details: AndroidUiSource<AutomationJobDetails>
    ) : UnfurlInMessage()

    data class AutomationJobExecution(
        override val id: String,
        val lifetime: Lifetime,
        val details: AndroidUiSource<AutomationJobExecutionDetails>
    ) : UnfurlInMessage()

    data class Meeting(
        override val id: String,
        val lifetime: Lifetime,
        val meetingData: AndroidUiSource<MeetingData>
    ) : UnfurlInMessage()

    /**
     * The only variant without a lifetime, holding just plain values and a click action.
     */
    data class Topic(
        override val id: String,
        val topicName: String,
        val strikeThrough: Boolean,
        val onClick: () -> Unit
    ) : UnfurlInMessage()

    data class BlogArticle(
        override val id: String,
        val lifetime: Lifetime,
        val preview: ChatContract.MessageCustomContent.BlogPreview,
        val onClick: () -> Unit
    ) : UnfurlInMessage()

    data class Mc(
        override val id: String,
        val lifetime: Lifetime,
        val messageConstructor: ChatContract.MessageCustomContent.MessageConstructor
    ) : UnfurlInMessage()
}
