/*
 * Defines the contract between the view and the presenter of a channel's media screen. The
 * presenter receives Actions to load a page, share an item or copy a message link. The view
 * renders ViewModel states: first ScreenSettings, then loading, empty, error and typed Data lists.
 * Data lists hold Item rows. Each row is either a content item that wraps an image, video, link or
 * file attachment together with its message and time, or a Divider or Loading placeholder row.
 */
package circlet.android.ui.channelMedia

import androidx.compose.runtime.internal.StabilityInferred

import circlet.android.runtime.FileDownloader
import circlet.android.runtime.ImageDownloader
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.UnfurlAttachment
import circlet.client.api.VideoAttachment
import circlet.m2.channel.ChannelItemModel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

interface ChannelMediaContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    /**
     * Four media kinds, matching the four Data subclasses and the four attachment-backed Item
     * classes.
     */
    enum class Type { Image, Video, File, Link }

    abstract class ViewModel : ArchViewModel {

        /**
         * The primary constructor is private, so callers can only build settings through the
         * public secondary constructor and cannot set imagesColumnsCount themselves; that
         * constructor passes its ImageDownloader into the fileDownloader slot.
         */
        data class ScreenSettings private constructor(
            val lifetime: Lifetime,
            val imagesLoader: ImageLoader,
            val fileDownloader: FileDownloader,
            val imagesColumnsCount: Int,
            val navigation: Navigation,
            val pageSize: Int
        ) : ViewModel() {
            // Images are always shown in three columns
            constructor(
                lifetime: LifetimeSource,
                imagesLoader: ImageLoader,
                downloader: ImageDownloader,
                navigation: Navigation,
                pageSize: Int
            ) : this(lifetime, imagesLoader, downloader, 3, navigation, pageSize)
        }

        object Loading : ViewModel()

        object FinishedLoading : ViewModel()

        data class NoData(val desciption: String) : ViewModel()

        object ErrorLoading : ViewModel()

        /**
         * Exposes the given ArrayList as a read-only List by reference, without copying it; the
         * subclasses only mark which media kind the list holds.
         */
        open class Data(items: ArrayList<Item>) : ViewModel() {
            val items: List<Item> = items

            class Images(list: ArrayList<Item>) : Data(list)
            class Videos(list: ArrayList<Item>) : Data(list)
            class Files(list: ArrayList<Item>) : Data(list)
            class Links(list: ArrayList<Item>) : Data(list)
        }

        data class ShowMakingLinkProgress(val message: String) : ViewModel()

        data class ShowSharingLink(val link: String) : ViewModel()

        data class ShowErrorMakingLink(val message: String) : ViewModel()

        data class ShowMessageLink(val link: String) : ViewModel()
    }

    sealed class Action : ArchAction {
        object LoadPage : Action()

        data class ShareItem(val item: Item) : Action()

        data class CopyMessageLink(val item: Item) : Action()
    }

    /**
     * Every item carries an id, a lifetime, the id of its message, a contact key, its source and a
     * time; placeholder rows fill these with empty strings, NoSource and -1.
     */
    sealed class Item(open val id: String, open val lifetime: Lifetime, open val messageId: String, open val contactKey: String, open val source: Source, open val time: Long) {
        /**
         * Records where an item's data came from: nothing, a ChannelInfoAttachment, or a
         * ChannelItemModel record.
         */
        sealed class Source {
            object NoSource : Source()
            data class Online(val attachment: ChannelInfoAttachment) : Source()
            data class Offline(val record: ChannelItemModel) : Source()
        }

        /**
         * Date header row; it requires a LifetimeSource rather than a plain Lifetime.
         */
        data class Divider(override val id: String, override val lifetime: LifetimeSource, val date: String) :
            Item(id, lifetime, "", "", Source.NoSource, -1)

        data class Image(override val id: String, override val lifetime: Lifetime, val data: ImageAttachment, override val messageId: String, override val contactKey: String, override val source: Source, override val time: Long) :
            Item(id, lifetime, messageId, contactKey, source, time)

        data class Video(override val id: String, override val lifetime: Lifetime, val data: VideoAttachment, override val messageId: String, override val contactKey: String, override val source: Source, override val time: Long) :
            Item(id, lifetime, messageId, contactKey, source, time)

        data class Link(override val id: String, override val lifetime: Lifetime, val data: UnfurlAttachment, override val messageId: String, override val contactKey: String, override val source: Source, override val time: Long) :
            Item(id, lifetime, messageId, contactKey, source, time)

        data class File(override val id: String, override val lifetime: Lifetime, val data: FileAttachment, override val messageId: String, override val contactKey: String, override val source: Source, override val time: Long) :
            Item(id, lifetime, messageId, contactKey, source, time)

        /**
         * Paging placeholder row; its id is always "loading", so any two Loading items share the
         * same id.
         */
        data class Loading(override val lifetime: LifetimeSource) : Item("loading", lifetime, "", "", Source.NoSource, -1)
    }
}
