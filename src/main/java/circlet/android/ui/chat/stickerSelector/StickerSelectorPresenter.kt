/*
 * Builds a sticker picker for one chat and turns sticker actions into calls on its view model. On
 * subscription it opens the chat from chatHandle, or from fallbackChatHandle when that is null,
 * and hands every fetch state to connectChat. A fetched chat gets a StickerSelectorVM whose
 * sections are rendered as header lines followed by rows sized to the given width. Filter text is
 * dropped until a chat is fetched, while a send before then still dismisses the dialog.
 */
package circlet.android.ui.chat.stickerSelector

import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.navigation.Navigation
import circlet.platform.client.resolve
import circlet.stickers.StickerPackSection
import circlet.stickers.StickerSelectorVM
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.async
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.x.XSearchFieldVM

class StickerSelectorPresenter(
    view: StickerSelectorContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity,
    private val width: Int,
    private val chatHandle: String?,
    private val fallbackChatHandle: String?
) : BasePresenter<StickerSelectorContract.Action, StickerSelectorContract.ViewModel>(view, createNavigation, null),
    StickerSelectorContract.Presenter {

    /**
     * Null until a Fetched state arrives, and replaced each time another Fetched state is
     * delivered.
     */
    private var viewModel: StickerSelectorVM? = null
    /**
     * Holds a property whose value is itself the search field, so writing filter text needs two
     * value steps.
     */
    private var searchField: Property<XSearchFieldVM?>? = null

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: StickerSelectorContract.Action) {
        when (val it = action) {
            is StickerSelectorContract.Action.SendSticker -> async(lifetime, presenterContext!!) {
                // The dialog dismissal is registered only after this call returns, and happens
                // even when no view model exists yet.
                viewModel?.sendSticker(it.sticker)
                registerViewModel(StickerSelectorContract.ViewModel.DismissDialog)
            }

            is StickerSelectorContract.Action.ChangeFilterText -> {
                // Both null checks make the text vanish silently when no search field is
                // connected.
                searchField?.value?.value = it.text
            }
        }.also { }
    }

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, lifetimedProperties: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // chatHandle wins when both are set; when both are null nothing is opened and the view
        // never receives stickers.
        when {
            chatHandle != null -> {
                // Every fetch state emitted for the chat's lifetime triggers its own connectChat
                // call.
                session.chatsAccess.openChat(chatHandle, lifetime, null).fetchState.forEach(lifetime) {
                    connectChat(lifetime, session, session.imageLoader, it)
                }
            }
            fallbackChatHandle != null -> {
                session.chatsAccess.openChat(fallbackChatHandle, lifetime, null).fetchState.forEach(lifetime) {
                    connectChat(lifetime, session, session.imageLoader, it)
                }
            }
        }
    }

    private fun connectChat(lifetime: Lifetime, session: UserSession, imageLoader: ImageLoader, chatHandle: ChatHandleFetch) {
        // Requires presenterContext to be set, since the double bang throws otherwise.
        async(lifetime, presenterContext!!) {
            val circletWorkspace = session.workspace
            when (chatHandle) {
                // In-progress and failed fetches leave the view unchanged.
                ChatHandleFetch.InProgress -> {
                }

                is ChatHandleFetch.Failed -> {
                }

                is ChatHandleFetch.Fetched -> {
                    val channel = chatHandle.handle.channel
                    val vm = StickerSelectorVM(lifetime, channel, circletWorkspace.client)
                    viewModel = vm
                    searchField = vm.textFilter

                    // Number of stickers that fit in one line, and half of the leftover width
                    val stickerSize = activity.resources.getDimensionPixelSize(R.dimen.sticker_size)
                    // With a width of 1000 and a sticker size of 96, this gives 10 stickers per
                    // row and 40 leftover pixels, so the margin is 20. The width must be at least
                    // one sticker wide, because chunked needs a positive size.
                    val itemsPerLine = width / stickerSize
                    val itemMaxMargin = width % stickerSize / 2

                    // Each emission of sections rebuilds the whole line list from scratch.
                    viewModel?.sections?.forEach(lifetime) {
                        val lines = mutableListOf<StickerSelectorContract.StickerLine>()

                        // A null sections value yields an empty list, which is still sent to the
                        // view.
                        it?.forEach { section ->
                            when (section) {
                                StickerPackSection.RecentlyUsed -> {
                                    lines.add(StickerSelectorContract.StickerLine.Header(section.title))
                                    // Recently used stickers are read only when sections emits, so
                                    // their own changes trigger no rebuild. When the list is null,
                                    // the section shows only its header.
                                    viewModel
                                        ?.recentlyUsedStickers
                                        ?.value
                                        ?.map { ref ->
                                            StickerSelectorContract.StickerViewModel(ref.resolve(), ref)
                                        }?.chunked(itemsPerLine)
                                        ?.forEach { stickerData ->
                                            lines.add(StickerSelectorContract.StickerLine.Data(stickerData, lifetime, imageLoader, itemMaxMargin))
                                        }
                                }

                                is StickerPackSection.Pack -> {
                                    lines.add(StickerSelectorContract.StickerLine.Header(section.title))

                                    // Archived stickers are excluded, so a pack with only archived
                                    // stickers shows a header with no rows.
                                    section.pack.stickers.resolve().stickers
                                        .filter { !it.resolve().archived }
                                        .map { ref ->
                                            StickerSelectorContract.StickerViewModel(ref.resolve(), ref)
                                        }.chunked(itemsPerLine)
                                        .forEach { stickerData ->
                                            lines.add(StickerSelectorContract.StickerLine.Data(stickerData, lifetime, imageLoader, itemMaxMargin))
                                        }
                                }
                            }
                        }

                        // One Stickers update is sent per sections emission, replacing the
                        // previous list.
                        registerViewModel(StickerSelectorContract.ViewModel.Stickers(lines))
                    }
                }
            }
        }
    }
}
