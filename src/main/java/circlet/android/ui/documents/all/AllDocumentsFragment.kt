/*
 * Displays a list of recent documents for a project and lets the user filter, sort, open and act
 * on them. Each view model render stores the filter payload and the session endpoint in fields.
 * The filter bottom sheet and the long-tap menu read those fields later. Every user choice goes
 * back to the presenter as a ListContract action, and taps are handed to the parent
 * DocumentsFragment. The filter sheet shows only after a render has supplied DocumentsFilters.
 */
package circlet.android.ui.documents.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.app.Endpoint
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.CustomFieldRemoveListener
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showBottomSheetForFragment
import circlet.android.ui.bottomSheet.showProfiles
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListFragment
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.DocumentsFragment
import circlet.android.ui.projects.ProjectKeyId
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentRecentOrder
import circlet.client.api.getFullName
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime

class AllDocumentsFragment : ListFragment<RecentDocument>() {

    companion object {
        /**
         * Argument key for the ProjectKeyId parcelable. It must be present when the presenter is
         * created, or the `!!` there throws.
         */
        const val PARAM_PROJECT_KEY_ID = "projectKeyId"
    }

    /**
     * Replaced on every render. It stays null before the first render and when the payload is not
     * DocumentsFilters, and showFilterBottomSheet does nothing while it is null.
     */
    var filters: DocumentsFilters? = null
    /**
     * Passed to the long-tap sheet, so it is null for any long tap made before the first render.
     */
    var endpoint: Endpoint? = null

    override fun createListPresenter(): ListPresenter<out RecentDocument> {
        // Throws NullPointerException if the fragment has no arguments or the key is missing.
        val projectKeyId = arguments?.getParcelable<ProjectKeyId>(PARAM_PROJECT_KEY_ID)!!
        return AllDocumentsPresenter(projectKeyId, this, requireContext(), this::createNavigation)
    }

    override fun renderViewModel(viewModel: ListContract.ViewModel) {
        // Any view model other than Vm fails here with ClassCastException.
        val vm = viewModel as ListContract.ViewModel.Vm<*>
        // A safe cast, so a payload of another type clears the stored filters instead of throwing.
        filters = vm.payload as? DocumentsFilters
        endpoint = vm.userSession.endpoint
        // The fields are updated before the list rendering is delegated to ListFragment.
        super.renderViewModel(viewModel)
    }

    // Shows the filter sheet for the last received filters, if there are any
    fun showFilterBottomSheet() {
        // Copies the mutable field into a local value so the null check smart-casts, and all the
        // menu lambdas see one consistent snapshot.
        val filter = filters

        // With no filters yet received the call returns without showing anything.
        if (filter != null) {
            // The sheet lists, separated by dividers: a header, the author row, publication-state
            // tags, document-type tags and the sort order. A tag toggle sends its id only when the
            // tag ends up selected and sends null otherwise. For example, selecting "only drafts"
            // dispatches FilterPublication(false), and deselecting it dispatches null, which means
            // all states.
            showBottomSheetForFragment({ dialog ->
                listOf(
                    MenuItem.Header(getString(R.string.documents_filters)),
                    MenuItem.Divider(false),
                    MenuItem.Custom(AuthorFilterView(requireContext()).apply {
                        // A null author means no author filter is set, so the row offers to pick
                        // one instead of showing an avatar.
                        val author = filter.author

                        if (author == null) {
                            // Picking an author dismisses this sheet and opens the profile picker.
                            // The choice is dispatched as FilterUser, and then the sheet is
                            // rebuilt from whatever filters the last render stored.
                            setAllAuthors {
                                dialog.dismiss()

                                showProfiles(this@AllDocumentsFragment, emptyList()) {
                                    dispatchAction(ListContract.Action.FilterUser(it.memberProfile))

                                    showFilterBottomSheet()
                                }
                            }
                        } else {
                            // The avatar load is bound to the filter's lifetime rather than the
                            // dialog's.
                            filter.imageLoader.loadImage(filter.lifetime, ImageType.AvatarImage(binding.authorAvatar, author))

                            with(binding) {
                                authorAvatar.visibility = View.VISIBLE
                                remove.visibility = View.VISIBLE
                                // CustomFieldRemoveListener receives two callbacks: one clears the
                                // author filter, and the other dismisses the sheet and reopens the
                                // profile picker. That class decides which one a click runs.
                                remove.setOnClickListener(
                                    CustomFieldRemoveListener({ dispatchAction(ListContract.Action.FilterUser(null)) }, this@apply) {
                                        dialog.dismiss()

                                        showProfiles(this@AllDocumentsFragment, emptyList()) { dispatchAction(ListContract.Action.FilterUser(it.memberProfile)); showFilterBottomSheet() }
                                    }
                                )
                                authorName.text = author.name.getFullName()
                            }
                        }
                    }, "All document content"),
                    MenuItem.Divider(false),
                    MenuItem.ToggleTags(
                        title = R.string.document_filter_states,
                        items = listOf(
                            MenuItem.ToggleTags.Item(R.string.document_filter_all_states, filter.published == null, null, null),
                            MenuItem.ToggleTags.Item(R.string.document_filter_only_published, filter.published == true, true, null),
                            MenuItem.ToggleTags.Item(R.string.document_filter_only_drafts, filter.published == false, false, null)
                        ),
                        onToggle = { published ->
                            dispatchAction(
                                ListContract.Action.FilterPublication(
                                    if (published.selected) published.id else null
                                )
                            )
                        }
                    ),
                    MenuItem.Divider(false),
                    MenuItem.ToggleTags(
                        title = R.string.document_filter_type,
                        items = listOf(
                            MenuItem.ToggleTags.Item(
                                nameRes = R.string.document_filter_any_type,
                                selected = filter.type == null,
                                id = null,
                                icon = R.drawable.circle
                            ),
                            MenuItem.ToggleTags.Item(
                                nameRes = R.string.chat_type_checklist,
                                selected = filter.type == DocumentBodyType.CHECKLIST,
                                id = DocumentBodyType.CHECKLIST,
                                icon = R.drawable.circle
                            ),
                            MenuItem.ToggleTags.Item(
                                nameRes = R.string.chat_type_text,
                                selected = filter.type == DocumentBodyType.TEXT,
                                id = DocumentBodyType.TEXT,
                                icon = R.drawable.document
                            ),
                            MenuItem.ToggleTags.Item(
                                nameRes = R.string.chat_type_file,
                                selected = filter.type == DocumentBodyType.FILE,
                                id = DocumentBodyType.FILE,
                                icon = R.drawable.document_file
                            )
                        ),
                        onToggle = {
                            dispatchAction(
                                ListContract.Action.FilterDocumentType(
                                    if (it.selected) it.id else null
                                )
                            )
                        }
                    ),
                    MenuItem.Divider(false),
                    MenuItem.ToggleList(
                        items = listOf(
                            MenuItem.ToggleList.Item(selected = filter.sortType == DocumentRecentOrder.MY_RECENT, name = R.string.documents_sort_recently_opened, id = DocumentRecentOrder.MY_RECENT),
                            MenuItem.ToggleList.Item(selected = filter.sortType == DocumentRecentOrder.LAST_UPDATE, name = R.string.documents_sort_recently_updated, id = DocumentRecentOrder.LAST_UPDATE)
                        ),
                        onToggle = { dispatchAction(ListContract.Action.FilterSort(it.id) )}
                    )
                )
            }, BottomSheetView.Mode.WRAP_CONTENT)
        }
    }

    /**
     * Inflates without attaching to the container; the fragment manager attaches the returned
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_documents, container, false)
    }

    /**
     * The adapter is cast unchecked to the ListAdapter type that ListFragment expects. Both click
     * handlers cast parentFragment to DocumentsFragment, so hosting this fragment elsewhere makes
     * a tap throw ClassCastException. The long-tap menu always allows archive, rename and
     * favourite toggling for non-folder documents. Favourite actions use the document's starId,
     * while archive (sent as DeleteDocument) and rename use its id.
     */
    override fun createAdapter(userSession: UserSession, lifetime: Lifetime): ListAdapter<RecentDocument, RecyclerView.ViewHolder> {
        return AllDocumentsAdapter(
            onItemClick = {
                (parentFragment as DocumentsFragment).openDocument(
                    name = it.name,
                    documentId = it.id,
                    info = it.bodyInfo
                )
            },
            onItemLongClick = { doc ->
                (parentFragment as DocumentsFragment).showLongTapBottomSheet(
                    docId = doc.id,
                    name = doc.name,
                    isFolder = false,
                    isFavorite = doc.starred,
                    canArchive = true,
                    canRename = true,
                    canToggleFavorite = true,
                    bodyInfo = doc.bodyInfo,
                    endpoint = endpoint,
                    onAddToFavorites = { dispatchAction(ListContract.Action.StarDocument(doc.starId, true)) },
                    onRemoveFromFavorites = { dispatchAction(ListContract.Action.StarDocument(doc.starId, false)) },
                    onArchive = { dispatchAction(ListContract.Action.DeleteDocument(doc.id)) },
                    onRename = { dispatchAction(ListContract.Action.RenameDocument(doc.id, it)) }
                )
            }
        ) as ListAdapter<RecentDocument, RecyclerView.ViewHolder>
    }

}
