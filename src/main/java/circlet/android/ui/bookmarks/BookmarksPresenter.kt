/*
 * Runs the saved-messages list screen. On subscribe it builds a SavedMessagesVM for the session's
 * workspace and a BookmarkMessageMenu on it. It seeds the filter controller with one author
 * filter, one label filter and ListContract.Filter.All. It then sends filter and search changes
 * into the view model. Once the view model reports loaded, its paged list is wrapped in a
 * BookmarksSource and bound to the list. All subscriptions share the subscribe lifetime, and
 * createExtraItems reads state that onSubscribe sets.
 */
package circlet.android.ui.bookmarks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import mobile.bookmarks.SavedMessagesVM
import runtime.reactive.FailuresHandler
import runtime.reactive.LoadingHandler
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.VMCtxImpl
import runtime.reactive.whenTrue

class BookmarksPresenter(
    view: ListContract.View,
    val activity: FragmentActivity,
    val fragment: Fragment,
    nav: (session: UserSession, access: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : ListPresenter<ChatContract.ChatMessageViewModel.Data>(view, nav, activity) {

    /**
     * Null until onSubscribe runs, so the listeners and createExtraItems reach it only through
     * safe calls.
     */
    var viewModel2: SavedMessagesVM? = null
    var bookmarkMenu: BookmarkMessageMenu? = null

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, handler: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        super.onSubscribe(lifetime, session, handler, navigation)
        val viewModel = SavedMessagesVM(
            session.workspace,
            VMCtxImpl(
                lifetime,
                object : FailuresHandler {
                    override fun onFailure(error: Throwable) {}
                },
                object : LoadingHandler {
                    override fun showLoader(lifetime: Lifetime) {}
                }
            ),
            session.workspace.client
        )
        viewModel2 = viewModel
        // presenterContext!! throws if the base presenter has not set it by now; the menu shares
        // this view model and lifetime.
        bookmarkMenu = BookmarkMessageMenu(activity, viewModel, lifetime, presenterContext!!)

        val presetFilters = listOf(
            AuthorFilter(context.getString(2131952810), true, ListContract.Filter.Icon.Resource(2131166397), ""),
            LabelFilter(context.getString(2131952811), true, ListContract.Filter.Icon.Resource(2131166413), "")
        )
        val controller = filters
        // The presets are added to the controller's list before the state is set, and
        // notifyFiltersChanged comes after both so it sees the seeded set.
        presetFilters.forEach { controller.filters.add(it) }
        controller.filtersState.value = presetFilters.toList() + listOf(ListContract.Filter.All)

        controller.notifyFiltersChanged(session, lifetime)

        // Only filters that are switched off narrow the saved messages list
        filters.filtersState.changes.advise({ filters ->
            viewModel2?.tags?.value = filters.filterNot { it.enabled }.filterIsInstance<LabelFilter>().map { it.labelId }
            // Disabled LabelFilters supply tags and disabled AuthorFilters supply labels; with
            // both presets still enabled, both lists come out empty.
            viewModel2?.labels?.value = filters.filterNot { it.enabled }.filterIsInstance<AuthorFilter>().map { it.authorId }
        }, lifetime)

        searchText.changes.advise({ text ->
            viewModel2?.query?.value = text
        }, lifetime)

        // Binding waits for loaded; if pagedList is still null at that point, only a warning is
        // logged and no source is bound.
        viewModel2?.loaded?.whenTrue(lifetime) {
            val flux = viewModel2?.pagedList
            if (flux != null) {
                val source = BookmarksSource(presenterContext!!, fragment, navigation, lifetime, flux, bookmarkMenu!!, session)
                bindSource(source, lifetime, session)
            } else {
                logger.warn("vm is ready, but items not initialized")
            }
        }
    }

    /**
     * Before onSubscribe has run, the menu and both properties in the result are null.
     */
    override fun createExtraItems(userSession: UserSession, lifetime: Lifetime): Any {
        val selectedLabels = viewModel2?.tags?.let { it.toAndroidUiProperty(lifetime) }
        val selectedAuthors = viewModel2?.labels?.let { it.toAndroidUiProperty(lifetime) }
        return InitData(bookmarkMenu, selectedAuthors, selectedLabels)
    }

    data class InitData(
        val menu: BookmarkMessageMenu?,
        val selectedAuthors: AndroidUiProperty<List<String>>?,
        val selectedLabels: AndroidUiProperty<List<String>>?
    )
}
