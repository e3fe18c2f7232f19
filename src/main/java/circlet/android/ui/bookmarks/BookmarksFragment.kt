/*
 * Shows bookmarked chat messages as a filterable list, building on the generic list fragment with
 * a chat adapter and a bookmarks presenter. Each rendered view model may carry a payload with a
 * message menu and the selected author and label properties. The filter pickers read those later.
 * onCreate builds the filter settings from three parts: a picker for each filter class, a remover,
 * and a bottom sheet that offers both pickers. Each picker result is sent back as an add or remove
 * filter action through dispatchAction.
 */
package circlet.android.ui.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiProperty
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheetForFragment
import circlet.android.ui.bottomSheet.showProfiles
import circlet.android.ui.chat.ChatAdapter
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.list.FiltersSettings
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListFragment
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.settings.EmptyStateComponent
import circlet.client.api.getFullName
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime

@StabilityInferred(parameters = 0)
class BookmarksFragment : ListFragment<ChatContract.ChatMessageViewModel>() {

    /**
     * Comes from the presenter payload. While it is null, both label pickers do nothing.
     */
    private var bookmarkMessageMenu: BookmarkMessageMenu? = null
    /**
     * Holds the author ids that are already selected. Both author pickers read its current value
     * each time they open.
     */
    private var authorsProperty: AndroidUiProperty<List<String>>? = null
    /**
     * Holds the label ids that are already selected. Both label pickers read it each time they
     * open.
     */
    private var labelsProperty: AndroidUiProperty<List<String>>? = null

    /**
     * Set once in onCreate and exposed through filtersSettings. It stays null until onCreate has
     * run.
     */
    private var bookmarkFiltersSettings: FiltersSettings? = null

    override fun renderViewModel(viewModel: ListContract.ViewModel) {
        super.renderViewModel(viewModel)
        // Only a Vm carries a payload. Other view model states leave the stored menu and
        // properties as they were.
        if (viewModel is ListContract.ViewModel.Vm<*>) {
            // If the payload is missing or is another type, the safe cast yields null. The three
            // fields below are then reset to null, not kept.
            val data = viewModel.payload as? BookmarksPresenter.InitData
            bookmarkMessageMenu = data?.menu
            authorsProperty = data?.selectedAuthors
            labelsProperty = data?.selectedLabels
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map keys are filter classes and each value opens the picker for that filter type.
        // The next lambda removes a single filter, and the last one shows a sheet that lets the
        // user choose which kind of filter to add.
        bookmarkFiltersSettings = FiltersSettings(
            true,
            mapOf(
                AuthorFilter::class.java to {
                    // If no payload has arrived yet, the profile picker opens with an empty list
                    // of preselected authors.
                    val profiles = authorsProperty?.let { property -> property.currentValue } ?: emptyList()
                    showProfiles(this, profiles) { data ->
                        val profile = data.memberProfile
                        // A missing profile or name gives an empty title, not null.
                        val title = profile?.name?.let { fullName ->
                            fullName.getFullName()
                        } ?: ""
                        // A picked entry with no member profile gets the ic_me resource icon
                        // instead of a profile avatar.
                        val icon = when (profile) {
                            null -> ListContract.Filter.Icon.Resource(R.drawable.ic_me)
                            else -> ListContract.Filter.Icon.Profile(profile)
                        }
                        // The new author filter starts with enabled set to false, and its
                        // identifier is the picked data.id.
                        dispatchAction(
                            ListContract.Action.AddFilter(
                                AuthorFilter(title, enabled = false, icon = icon, data.id)
                            )
                        )
                    }
                },
                LabelFilter::class.java to {
                    // apply makes showLabels resolve on the menu. If the menu is null, the whole
                    // block is skipped.
                    bookmarkMessageMenu?.apply {
                        val labels = labelsProperty?.let { property -> property.currentValue } ?: emptyList()
                        // The callback's isMy flag chooses the action: true adds a filter for the
                        // label, false removes a filter built from the same label.
                        showLabels(labels) { isMy, label ->
                            val id = label.id
                            // Built before the add or remove choice, so both actions get a filter
                            // with the same label id, name and icon.
                            val labelFilter = LabelFilter(label.name, active = false, ListContract.Filter.Icon.Resource(R.drawable.ic_extension_24px), id)
                            dispatchAction(
                                if (isMy) {
                                    ListContract.Action.AddFilter(labelFilter)
                                } else {
                                    ListContract.Action.RemoveFilter(labelFilter)
                                }
                            )
                        }
                    }
                }
            ),
            { filter -> dispatchAction(ListContract.Action.RemoveFilter(filter)) },
            {
                // Runs the same label and author flows as the map entries above, so any change to
                // one copy must be made to the other as well.
                this.showItemsBottomSheetForFragment(
                    listOf(
                        MenuItem.Header(getString(R.string.saved_messages_filters)),
                        MenuItem.Divider(false),
                        MenuItem.Button(
                            icon = null,
                            title = getString(R.string.saved_messages_filters_label),
                            clickListener = ActionThread.UI to {
                                // Does nothing when no presenter payload has supplied a menu yet.
                                bookmarkMessageMenu?.apply {
                                    val labels = labelsProperty?.let { property -> property.currentValue } ?: emptyList()
                                    showLabels(labels) { isMy, label ->
                                        val id = label.id
                                        val labelFilter = LabelFilter(label.name, active = false, ListContract.Filter.Icon.Resource(R.drawable.ic_extension_24px), id)
                                        dispatchAction(
                                            if (isMy) {
                                                ListContract.Action.AddFilter(labelFilter)
                                            } else {
                                                ListContract.Action.RemoveFilter(labelFilter)
                                            }
                                        )
                                    }
                                }
                            }
                        ),
                        MenuItem.Button(
                            icon = null,
                            title = getString(R.string.saved_messages_filters_author),
                            clickListener = ActionThread.UI to {
                                // Reads the selected authors at click time, so it picks up any
                                // payload that arrived after the sheet was built.
                                val profiles = authorsProperty?.let { property -> property.currentValue } ?: emptyList()
                                showProfiles(this, profiles) { data ->
                                    val profile = data.memberProfile
                                    // Same title rule as the map entry: empty when the profile or
                                    // its name is absent.
                                    val title = profile?.name?.let { fullName -> fullName.getFullName() } ?: ""
                                    val icon = when (profile) {
                                        null -> ListContract.Filter.Icon.Resource(R.drawable.ic_me)
                                        else -> ListContract.Filter.Icon.Profile(profile)
                                    }
                                    dispatchAction(
                                        ListContract.Action.AddFilter(
                                            AuthorFilter(title, enabled = false, icon = icon, data.id)
                                        )
                                    )
                                }
                            }
                        )
                    ),
                    BottomSheetView.Mode.WRAP_CONTENT
                )
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bookmarks, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.fragmentTitle).text = getString(R.string.title_bookmarks)

        // Only the message text is set here; the first argument to setMessageRes is null.
        val emptyState = view.findViewById<EmptyStateComponent>(R.id.emptyState)
        emptyState.setMessageRes(null, R.string.bookmarks_empty_state)
    }

    /**
     * Suppresses the warning for the cast below. The cast is unchecked, so it is correct only if
     * ChatAdapter really lists chat message view models with these holders.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(
        userSession: UserSession,
        lifetime: Lifetime
    ): ListAdapter<ChatContract.ChatMessageViewModel, RecyclerView.ViewHolder> {
        return ChatAdapter() as ListAdapter<ChatContract.ChatMessageViewModel, RecyclerView.ViewHolder>
    }

    /**
     * Passes this fragment twice along with the hosting activity. requireActivity throws if the
     * fragment is not attached when this is called.
     */
    override fun createListPresenter(): ListPresenter<out ChatContract.ChatMessageViewModel> {
        return BookmarksPresenter(this, requireActivity(), this, this::createNavigation)
    }

    /**
     * The non-null assertion throws if filtersSettings is read before onCreate has built the
     * settings.
     */
    override val filtersSettings: FiltersSettings get() = bookmarkFiltersSettings!!

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
