/*
 * Turns pages of channel-item bookmarks from the paginator into chat message view data for the
 * bookmarks list. Each batch is mapped inside a coroutine launched on the given lifetime and
 * context, and the result goes back through the callback instead of being returned. For each
 * bookmark, the message and channel are read at once and its labels become a reactive list of
 * saved-message tags. createBookmarkData then joins these with the menu, fragment, navigation and
 * user session.
 */
package circlet.android.ui.bookmarks

import android.graphics.Color
import androidx.fragment.app.Fragment
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.toAndroidUiSource
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.utils.createBookmarkData
import circlet.android.ui.common.list.MappedFluxListSource
import circlet.android.ui.common.navigation.Navigation
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import mobile.bookmarks.ChannelItemBookmark
import runtime.reactive.map
import runtime.reactive.property.map

class BookmarksSource(
    private val coroutineContext: CoroutineContext,
    private val fragment: Fragment,
    private val navigation: Navigation,
    private val lifetime: Lifetime,
    private val paginator: XPagedListOnFlux<ChannelItemBookmark>,
    private val bookmarkMenu: BookmarkMessageMenu,
    private val userSession: UserSession
): MappedFluxListSource<ChannelItemBookmark, ChatContract.ChatMessageViewModel.Data>(paginator) {
    /**
     * The returned function starts the work and returns right away. cb is called only after the
     * launched block has mapped the whole batch, so an empty input leads to cb(emptyList()).
     */
    override fun mapBatch(): ((List<ChannelItemBookmark>, (List<ChatContract.ChatMessageViewModel.Data>) -> Unit) -> Unit) =
        { input, cb ->
            lifetime.launchWithLifetime(
                context = coroutineContext,
                block = {
                    val data = input.map {
                        // Message and channel must already be loaded. If either is null, the `!!`
                        // throws and cb is not reached for this batch.
                        val message = it.message.getValueOrNull(false)!!
                        val channel = it.channel.getValueOrNull(false)!!

                        // Each tag lives on the lifetime of the mapped property, not of the source
                        val savedMessageTag = it.tagsProp.map(lifetime) { tagsRef ->
                            if (tagsRef.labels.isEmpty()) {
                                // A bookmark with no labels still gets one entry, the empty tag,
                                // instead of an empty list.
                                listOf(ChatContract.SavedMessageTag.empty)
                            } else {
                                tagsRef.labels.map { ref ->
                                    val label = resolveOrThrow(ref)
                                    ChatContract.SavedMessageTag(
                                        property = ref.refProperty().map {
                                            ChatContract.SavedMessageTag.Data(
                                                intColor = Color.parseColor("#${it.color}"),
                                                id = it.id,
                                                name = it.name,
                                                stringColor = it.color
                                            )
                                        }.toAndroidUiSource(),
                                        id = label.id,
                                        lifetime = lifetime
                                    )
                                }
                            }
                        }

                        createBookmarkData(
                            message,
                            channel,
                            savedMessageTag,
                            bookmarkMenu,
                            fragment.requireActivity(),
                            fragment,
                            navigation,
                            userSession,
                            lifetime
                        )
                    }
                    cb(data)
                })
        }
}
