/*
 * Drives an emoji picker dialog that lets the user choose a reaction for a channel. onSubscribe
 * must run first: it creates the search source, the channel's reactions VM and the custom emoji
 * source, then builds the tab pages. The shared tabPages map holds the frequently used tab, the
 * built-in category tabs and the workspace tab, in that order. Later results, such as frequent
 * emojis or custom emoji pages, overwrite entries in that map, and a copy is pushed to the view as
 * UpdatePagesItems. Actions select an emoji, run or extend a search, or page the custom emoji tab.
 */
package circlet.android.ui.chat.emojiSelector

import runtime.reactive.MutableProperty
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.EmojiChannelId
import circlet.android.domain.chats.getReactionsVm
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.launch
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.emojiSelector.EmojiSelectorContract.Action
import circlet.android.ui.chat.emojiSelector.EmojiSelectorContract.Emoji
import circlet.android.ui.chat.emojiSelector.EmojiSelectorContract.Tab
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.list.ListState
import circlet.android.ui.common.list.ListState.LAST_PAGE_LOADED
import circlet.android.ui.common.navigation.Navigation
import circlet.emojis.gen.EmojiWithCategories
import circlet.m2.EmojiPickerVm
import circlet.m2.ReactionsVM
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNestedOrTerminated
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue
import runtime.reactive.forEachLifetime

internal class EmojiSelectorPresenter(
    view: EmojiSelectorContract.View,
    callback: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val channelId: EmojiChannelId,
    activity: FragmentActivity
) : BasePresenter<EmojiSelectorContract.Action, EmojiSelectorContract.ViewModel>(view, callback),
    EmojiSelectorContract.Presenter {

    /**
     * Stays null until onSubscribe runs, so a SelectEmoji handled earlier sends nothing through
     * the safe call.
     */
    private var reactionsVm: ReactionsVM? = null
    private var searchSource: SearchSource? = null
    private var customEmojiSource: CustomEmojiSource? = null
    private val presetReactionsVm: ReactionsVM? = null
    /**
     * Tab order in the picker follows insertion order. Putting a value under a key that is already
     * present keeps its position, so the placeholders added in loadEmojis fix where the clock and
     * space tabs appear. Updates build a fresh Tab with the same icon and color, so they find the
     * existing entry only if Tab compares by value.
     */
    private val tabPages =
        LinkedHashMap<EmojiSelectorContract.Tab, MenuItem.TabPageData<EmojiSelectorContract.Emoji>>()

    /**
     * The color is resolved once and reused in every Tab key, so later lookups build keys equal to
     * the ones already stored.
     */
    private val iconColor = ContextCompat.getColor(activity, R.color.header_icon_color)

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        userSession: UserSession,
        data: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Each non-null emission becomes a SearchResult view model. The text shown with it is the
        // source's searchText at the time of emission.
        searchSource = SearchSource(userSession.workspace.client).also { source ->
            source.mutableItems.forEachLifetime(lifetime) { _, results ->
                if (results == null) return@forEachLifetime
                registerViewModel(
                    EmojiSelectorContract.ViewModel.SearchResult(
                        results,
                        source.searchText,
                        userSession.imageLoader,
                        lifetime
                    )
                )
            }
            source.pageSize = 30
        }
        // The reactions VM gets a nested lifetime, so it ends when the subscription lifetime ends.
        reactionsVm = presetReactionsVm
            ?: channelId.getReactionsVm(lifetime.makeNestedOrTerminated(), userSession.workspace.client)
        customEmojiSource = CustomEmojiSource()
        loadEmojis(lifetime, userSession.imageLoader, userSession)
    }

    private suspend fun loadEmojis(lt: Lifetime, imageLoader: ImageLoader, userSession: UserSession) {
        val emojis = EmojiWithCategories.categories
        // The subscription is registered before any page is requested, so the first custom page is
        // not missed. NEXT_PAGE_LOADED while paging is still enabled lets the view ask for more
        // through LoadMore on the space tab.
        customEmojiSource?.let { s ->
            s.mutableItems.forEachLifetime(lt) { _, customEmojis ->
                if (customEmojis == null) return@forEachLifetime

                // the "space" tab holds the workspace's custom emojis
                tabPages[Tab(
                    CircletFontIconTypeface.space,
                    iconColor
                )] = MenuItem.TabPageData(
                    if (customEmojiSource?.isPagingEnabled == true) ListState.NEXT_PAGE_LOADED else LAST_PAGE_LOADED,
                    customEmojis.map { Emoji(it.name) }
                )
                // A copy is sent so that later changes to tabPages do not alter what the view
                // already holds.
                val emojiList = LinkedHashMap(tabPages)
                registerViewModel(EmojiSelectorContract.ViewModel.UpdatePagesItems(emojiList))
            }
        }

        // An empty placeholder reserves the first position for frequently used emojis until they
        // load.
        tabPages[Tab(
            CircletFontIconTypeface.clock,
            iconColor
        )] = MenuItem.TabPageData()
        // Each built-in category becomes one complete tab, marked as the last page, so it is never
        // paged.
        emojis.forEach {
            tabPages[Tab(
                EmojiPickerVm.categoryIcons[it.name],
                iconColor
            )] = MenuItem.TabPageData(
                LAST_PAGE_LOADED,
                it.emojis.map { s -> Emoji(s) }
            )
        }
        // An empty placeholder reserves the last position for the workspace's custom emojis.
        tabPages[Tab(
            CircletFontIconTypeface.space,
            iconColor
        )] = MenuItem.TabPageData()

        registerViewModel(
            EmojiSelectorContract.ViewModel.Emojis(
                lt, imageLoader, MenuItem.Tabs(
                    LinkedHashMap(tabPages),
                    null
                )
            )
        )

        // This runs in its own coroutine, so waiting for frequent emojis does not delay loading
        // the first custom page.
        lt.launch(mainContext) {
            loadFrequentlyUsed(lt, userSession.workspace)
        }
        lt.launch(mainContext) {
            customEmojiSource?.loadItems(lt, userSession, "", false)
        }
    }

    private suspend fun loadFrequentlyUsed(lt: Lifetime, workspace: Workspace) {
        val frequentlyUsedEmoji = workspace.frequentEmojis
        // Suspends until the workspace reports its frequent emojis as loaded, or until lt ends.
        frequentlyUsedEmoji.loaded.awaitTrue(lt)
        val emojis = frequentlyUsedEmoji.emojis.value
        if (emojis.isNotEmpty()) {
            val tabData = Tab(
                CircletFontIconTypeface.clock,
                iconColor
            )
            tabPages[tabData] = MenuItem.TabPageData(
                LAST_PAGE_LOADED,
                emojis.map { Emoji(it) }
            )
        } else {
            // With no frequent emojis the clock tab is dropped, so the tabs are the categories
            // followed by space.
            tabPages.remove(
                Tab(CircletFontIconTypeface.clock, iconColor)
            )
        }
        val emojiList = LinkedHashMap(tabPages)
        registerViewModel(EmojiSelectorContract.ViewModel.UpdatePagesItems(emojiList))
    }

    override suspend fun handleAction(
        lt: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        action: EmojiSelectorContract.Action
    ) {
        onAction(lt, userSession, action)
    }

    private suspend fun onAction(
        lt: Lifetime,
        userSession: UserSession,
        action: EmojiSelectorContract.Action
    ) {
        when (action) {
            is Action.SelectEmoji -> {
                // The work is launched on the workspace rather than on lt. The dialog is dismissed
                // first, then the reaction is sent.
                userSession.workspace.launch(backgroundContext) {
                    registerViewModel(EmojiSelectorContract.ViewModel.DismissDialog)

                    reactionsVm?.sendReaction(action.id)
                }
            }
            is Action.Search -> {
                // hasToClean = true starts a new query. SearchMore passes false to append the next page
                // for the same filter.
                searchSource?.loadItems(lt, userSession, action.filter, true)
            }
            is Action.LoadMore -> {
                // Only the space tab is paged, because every other tab is built complete.
                if (action.tab.icon == CircletFontIconTypeface.space) {
                    customEmojiSource?.loadItems(lt, userSession, "", false)
                }
            }
            is Action.SearchMore -> {
                searchSource?.loadItems(lt, userSession, action.filter, false)
            }
        }
    }
}
