/*
 * Describes the four media kinds a channel media list can show, as interchangeable strategy
 * objects. Each object supplies five pieces: a suspend call that fetches one batch of
 * ChannelInfoAttachment through M2Ex for a channel id and BatchInfo, and a type test that picks
 * out its own attachments. It also supplies a factory that turns a matching attachment into a
 * ChannelMediaContract.Item, a localized title, and a wrapper that turns a finished item list into
 * the matching ViewModel.Data variant. createItem casts without checking, so callers must pass
 * only attachments that matchesAttachment accepted.
 */
package circlet.android.ui.channelMedia

import android.app.Activity
import circlet.client.M2Ex
import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.UnfurlAttachment
import circlet.client.api.VideoAttachment
import circlet.client.api.impl.asM2
import circlet.platform.client.KCircletClient
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Sealed, so a when over the four objects needs no else branch.
 */
sealed class ChannelMediaMapper {
    object Image : ChannelMediaMapper() {
        /**
         * Wraps the raw id in ChannelIdentifier.Id and converts the client's apiService with asM2
         * before making the request.
         */
        override suspend fun loadBatch(channelId: String, batchInfo: BatchInfo, client: KCircletClient): Batch<ChannelInfoAttachment> =
            M2Ex((client.apiService.asM2())).listChannelPosts(ChannelIdentifier.Id(channelId), batchInfo)

        /**
         * Tests the attachment held inside the AttachmentInfo wrapper, not the wrapper itself.
         */
        override fun matchesAttachment(attachment: AttachmentInfo): Boolean =
            attachment.attachment is ImageAttachment

        /**
         * Keys the item by the image attachment's id and passes the attachment, message id,
         * channel, source and time through unchanged. Any other attachment type throws
         * ClassCastException.
         */
        override fun createItem(lifetime: Lifetime, attachment: Attachment, messageId: String, source: ChannelMediaContract.Item.Source, time: Long, channelId: String): ChannelMediaContract.Item =
            ChannelMediaContract.Item.Image(
                (attachment as ImageAttachment).id,
                lifetime,
                attachment,
                messageId,
                channelId,
                source,
                time
            )

        /**
         * Formats the title_create_channel string with the localized tab name as its argument.
         */
        override fun getTitle(context: Activity): String =
            context.resources.getString(R.string.title_create_channel, context.resources.getString(R.string.title_channel_media_images))

        override fun createViewModel(list: ArrayList<ChannelMediaContract.Item>): ChannelMediaContract.ViewModel =
            ChannelMediaContract.ViewModel.Data.Images(list)
    }

    object Video : ChannelMediaMapper() {
        override suspend fun loadBatch(channelId: String, batchInfo: BatchInfo, client: KCircletClient): Batch<ChannelInfoAttachment> =
            M2Ex((client.apiService.asM2())).listChannelUnreads(ChannelIdentifier.Id(channelId), batchInfo)

        /**
         * Only VideoAttachment passes this test, so image attachments are left to Image.
         */
        override fun matchesAttachment(attachment: AttachmentInfo): Boolean =
            attachment.attachment is VideoAttachment

        override fun createItem(lifetime: Lifetime, attachment: Attachment, messageId: String, source: ChannelMediaContract.Item.Source, time: Long, channelId: String): ChannelMediaContract.Item =
            ChannelMediaContract.Item.Video(
                (attachment as VideoAttachment).id,
                lifetime,
                attachment,
                messageId,
                channelId,
                source,
                time
            )

        override fun getTitle(context: Activity): String =
            context.resources.getString(R.string.title_create_channel, context.resources.getString(R.string.title_channel_media_videos))

        override fun createViewModel(list: ArrayList<ChannelMediaContract.Item>): ChannelMediaContract.ViewModel =
            ChannelMediaContract.ViewModel.Data.Videos(list)
    }

    object Link : ChannelMediaMapper() {
        override suspend fun loadBatch(channelId: String, batchInfo: BatchInfo, client: KCircletClient): Batch<ChannelInfoAttachment> =
            M2Ex((client.apiService.asM2())).listChannelFiles(ChannelIdentifier.Id(channelId), batchInfo)

        override fun matchesAttachment(attachment: AttachmentInfo): Boolean =
            attachment.attachment is UnfurlAttachment

        /**
         * Unlike the other three kinds, keys the item by the unfurl's link instead of an
         * attachment id. Two posts that unfurl the same link therefore give items with the same
         * first argument.
         */
        override fun createItem(lifetime: Lifetime, attachment: Attachment, messageId: String, source: ChannelMediaContract.Item.Source, time: Long, channelId: String): ChannelMediaContract.Item =
            ChannelMediaContract.Item.Link(
                (attachment as UnfurlAttachment).unfurl.link,
                lifetime,
                attachment,
                messageId,
                channelId,
                source,
                time
            )

        override fun getTitle(context: Activity): String =
            context.resources.getString(R.string.title_create_channel, context.resources.getString(R.string.title_channel_media_links))

        override fun createViewModel(list: ArrayList<ChannelMediaContract.Item>): ChannelMediaContract.ViewModel =
            ChannelMediaContract.ViewModel.Data.Links(list)
    }

    object File : ChannelMediaMapper() {
        override suspend fun loadBatch(channelId: String, batchInfo: BatchInfo, client: KCircletClient): Batch<ChannelInfoAttachment> =
            M2Ex((client.apiService.asM2())).listChannelMembers(ChannelIdentifier.Id(channelId), batchInfo)

        /**
         * Accepts FileAttachment; the title for this kind uses the docs string.
         */
        override fun matchesAttachment(attachment: AttachmentInfo): Boolean =
            attachment.attachment is FileAttachment

        override fun createItem(lifetime: Lifetime, attachment: Attachment, messageId: String, source: ChannelMediaContract.Item.Source, time: Long, channelId: String): ChannelMediaContract.Item =
            ChannelMediaContract.Item.File(
                (attachment as FileAttachment).id,
                lifetime,
                attachment,
                messageId,
                channelId,
                source,
                time
            )

        override fun getTitle(context: Activity): String =
            context.resources.getString(R.string.title_create_channel, context.resources.getString(R.string.title_channel_media_docs))

        override fun createViewModel(list: ArrayList<ChannelMediaContract.Item>): ChannelMediaContract.ViewModel =
            ChannelMediaContract.ViewModel.Data.Files(list)
    }

    /**
     * Fetches one page for batchInfo; it suspends, so it must run inside a coroutine.
     */
    abstract suspend fun loadBatch(channelId: String, batchInfo: BatchInfo, client: KCircletClient): Batch<ChannelInfoAttachment>
    /**
     * Decides whether an attachment belongs to this kind; createItem relies on this having
     * returned true.
     */
    abstract fun matchesAttachment(attachment: AttachmentInfo): Boolean
    abstract fun getTitle(context: Activity): String
    /**
     * Builds the screen state from items already made by createItem.
     */
    abstract fun createViewModel(list: ArrayList<ChannelMediaContract.Item>): ChannelMediaContract.ViewModel
    /**
     * Builds one list item and hands lifetime to it unchanged; the cast in each override makes a
     * mismatched attachment fail with ClassCastException.
     */
    abstract fun createItem(
        lifetime: Lifetime,
        attachment: Attachment,
        messageId: String,
        source: ChannelMediaContract.Item.Source,
        time: Long,
        channelId: String
    ): ChannelMediaContract.Item
}
