/*
 * Shows a project's document folders as a list of items with a breadcrumb path above it, plus a
 * search field and custom back handling. Clicks, long taps, queries and back presses become
 * contract actions sent through dispatchAction to a presenter built from the fragment arguments.
 * The presenter answers with view models, which renderViewModel draws onto the binding. Opening a
 * document and showing the long-tap sheet are handed to the parent fragment, which must be a
 * DocumentsFragment. The binding exists only between onCreateView and onDestroyView, and endpoint
 * keeps the value from the latest Items model.
 */
package circlet.android.ui.documents.folders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.app.Endpoint
import circlet.android.runtime.BaseFragmentExperiment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.DocumentsFragment
import circlet.android.ui.projects.ProjectKeyId
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewFoldersBinding
import mobile.documents.MobileDocumentFoldersItem

class FoldersDocumentsFragment : BaseFragmentExperiment<FoldersDocumentsContract.Action, FoldersDocumentsContract.ViewModel>(), FoldersDocumentsContract.View {

    companion object {}

    private var _binding: ViewFoldersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so renderViewModel and the click
     * lambdas depend on the view being alive.
     */
    internal val binding get() = _binding!!
    /**
     * Assigned only when an Items model arrives, so it stays null until the first one and is
     * passed to the long-tap sheet exactly as it is.
     */
    private var endpoint: Endpoint? = null

    /**
     * Starts enabled. renderViewModel later sets it from model.root, so at the root folder back
     * falls through to the default handling and in subfolders it becomes GoBack.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dispatchAction(FoldersDocumentsContract.Action.GoBack)
        }
    }

    override fun onDestroyView() {
        // The callback is tied to the view lifecycle and is also disabled here, so GoBack is not
        // sent after the view is gone.
        onBackPressedCallback.isEnabled = false
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A document is opened by the parent fragment, while a root or folder item navigates
        // inside this screen by sending OpenDir.
        val adapter = FoldersDocumentsAdapter(
            onItemClick = { item ->
                when (item) {
                    is MobileDocumentFoldersItem.Document -> {
                        // This cast throws if the fragment is hosted by anything other than
                        // DocumentsFragment, and the long-tap handler makes the same cast.
                        val fragment: DocumentsFragment = parentFragment as DocumentsFragment
                        fragment.openDocument(
                            name = item.name,
                            documentId = item.id,
                            info = item.bodyInfo
                        )
                    }
                    is MobileDocumentFoldersItem.Root, is MobileDocumentFoldersItem.Folder -> {
                        // The list's current scroll state is saved and sent with OpenDir together
                        // with the target folder's id and name.
                        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                        dispatchAction(
                            FoldersDocumentsContract.Action.OpenDir(
                                dirId = item.id,
                                name = item.name,
                                scrollPosition = layoutManager.onSaveInstanceState()
                            )
                        )
                    }
                }
            },
            onItemLongClick = { item ->
                val parentFragment: DocumentsFragment = parentFragment as DocumentsFragment
                parentFragment.showLongTapBottomSheet(
                    docId = item.id,
                    name = item.name,
                    isFolder = item is MobileDocumentFoldersItem.Folder,
                    isFavorite = item.starred,
                    canArchive = item.permissions.canDelete,
                    canRename = item.permissions.canRename,
                    canToggleFavorite = item.permissions.canStar,
                    bodyInfo = (item as? MobileDocumentFoldersItem.Document)?.bodyInfo,
                    endpoint = endpoint,
                    onAddToFavorites = { dispatchAction(FoldersDocumentsContract.Action.AddToFavourites(item)) },
                    onRemoveFromFavorites = { dispatchAction(FoldersDocumentsContract.Action.RemoveFromFavourites(item)) },
                    onArchive = { dispatchAction(FoldersDocumentsContract.Action.Archive(item)) },
                    onRename = { title -> dispatchAction(FoldersDocumentsContract.Action.Rename(item, title)) }
                )
            }
        )

        binding.recyclerView.adapter = adapter

        with(binding) {
            // Every query text is sent as a Filter action, so filtering is left to the presenter
            // rather than the adapter.
            searchComponent.setAndInvokeQueryListener { s ->
                dispatchAction(FoldersDocumentsContract.Action.Filter(s.toString()))
            }
        }

        // This registration is owned by the view lifecycle, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Breadcrumb taps reuse OpenDir. The layout state here comes from a safe call, so it may
        // be null, unlike in the item click.
        binding.pathRecyclerView.adapter = PathAdapter { dir ->
            val layoutState = binding.recyclerView.layoutManager?.onSaveInstanceState()
            dispatchAction(FoldersDocumentsContract.Action.OpenDir(dir.id, dir.name, layoutState))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_folders, container, false)
        // The view is inflated here and bound once.
        _binding = ViewFoldersBinding.bind(view)
        return view
    }

    override fun createPresenter(): BasePresenter<FoldersDocumentsContract.Action, FoldersDocumentsContract.ViewModel> {
        // The projectKeyId argument is required, and the !! throws if it is absent. A missing
        // dirId is passed on as an empty string.
        val projectKeyId: ProjectKeyId = arguments?.getParcelable("projectKeyId")!!
        val dirId: String = arguments?.getString("dirId") ?: ""
        return FoldersDocumentsPresenter(
            projectKey = projectKeyId,
            folderKey = dirId,
            view = this,
            launchNavigation = this::createNavigation,
            context = requireContext()
        )
    }

    override fun renderViewModel(model: FoldersDocumentsContract.ViewModel) {

        // Both casts assume onViewCreated has already installed FoldersDocumentsAdapter and
        // PathAdapter on the two lists.
        val adapter = binding.recyclerView.adapter as FoldersDocumentsAdapter
        val pathRecyclerViewAdapter = binding.pathRecyclerView.adapter

        when (model) {
            is FoldersDocumentsContract.ViewModel.DownloadStarted -> {
                // no operation
            }
            is FoldersDocumentsContract.ViewModel.LoadingError -> {
                with(binding) {
                    connectivityView.finishInitialLoading()
                    emptyState.isVisible = true
                    emptyState.setMessageRes(null, model.message)
                }
            }
            is FoldersDocumentsContract.ViewModel.Loading -> {
                binding.connectivityView.startInitialLoading()
            }
            is FoldersDocumentsContract.ViewModel.NoItems -> {
                with(binding) {
                    connectivityView.finishInitialLoading()
                    // Back is intercepted only away from the root. For example, root=true disables
                    // the callback and lets the activity handle the press.
                    onBackPressedCallback.isEnabled = !model.root
                    emptyState.isVisible = true
                    emptyState.setMessageRes(null, model.message)
                }

                // The list is emptied so rows from the previously shown folder do not stay visible
                // under the empty-state message.
                adapter.submitList(emptyList())
                (pathRecyclerViewAdapter as PathAdapter).submitList(model.path)
            }
            is FoldersDocumentsContract.ViewModel.Items -> {
                binding.connectivityView.finishInitialLoading()
                endpoint = model.endpoint
                onBackPressedCallback.isEnabled = !model.root
                binding.emptyState.isVisible = false
                (pathRecyclerViewAdapter as PathAdapter).submitList(model.path) {
                    val pathRecyclerView = binding.pathRecyclerView
                    pathRecyclerView.postDelayed({
                        pathRecyclerView.scrollToPosition(model.path.size - 1)
                    }, 100)
                }
                // Items are submitted after the path, and the empty state is hidden above, so an
                // earlier NoItems message does not stay on screen.
                adapter.submitList(model.items)
            }
            is FoldersDocumentsContract.ViewModel.Finish -> {
                // Finish pops this destination, and if findNavController returns null nothing
                // happens.
                findNavController()?.popBackStack()
            }
        }
    }
}
