/*
 * Shows the goto screen: a search field over two contact lists, one for the unfiltered recent view
 * and one for filter results, with only one of them visible at a time. User input and list
 * scrolling become BaseGotoContract actions sent through dispatchAction. The presenter from
 * createGotoPresenter answers with view models, which renderViewModel applies. Adapters are built
 * when a ScreenSettings model arrives and are dropped on ClearFragmentCache, so a RecentContacts
 * model only fills a list once ScreenSettings has come first. Subclasses supply the presenter and
 * the chat and profile navigation.
 */
package circlet.android.ui.gotoScreens.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.ResettableScreen
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.contactList.ContactListAdapter
import circlet.android.ui.contactList.PaginationScrollListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentGotoBinding
import libraries.klogging.KLogging

abstract class BaseGotoFragment : BaseFragment<BaseGotoContract.Action, BaseGotoContract.ViewModel>(),
    BaseGotoContract.View,
    ResettableScreen {

    companion object : KLogging() {
        private const val DEFAULT_INDEX = 0
        private const val PAGINATION_THRESHOLD = 10
    }

    /**
     * True while the last RecentContacts model had no filter text; it decides which list is
     * visible and is reset to false on ClearFragmentCache.
     */
    private var isRecentMode: Boolean = false
    private var _binding: FragmentGotoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that span, so code
     * that may run later, such as reset or the submitList callback, reads _binding instead.
     */
    internal val binding get() = _binding!!
    /**
     * Keeps the first inflated binding for the fragment's whole life, so the same RecyclerViews,
     * with their adapters and scroll listeners, are reused when the view is created again.
     */
    private var rootBinding: FragmentGotoBinding? = null
    /**
     * Adapter for the unfiltered list; null until ScreenSettings builds it and again after
     * ClearFragmentCache, during which submitList calls on it do nothing.
     */
    private var recentContactsAdapter: ContactListAdapter? = null
    private var searchAdapter: ContactListAdapter? = null

    // The root view is inflated once and reused for later view creations
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        rootBinding?.also { _binding = it }?.root ?: FragmentGotoBinding.inflate(inflater, container).also {
            // The binding is created on first inflation; later calls return the cached root and
            // restore its binding, so _binding points at this same inflated view.
            _binding = it
            rootBinding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchComponent.setHint(R.string.goto_filter_hint)
        // Each query change becomes a ChangeFilterText action; a null query is sent as an empty
        // string, which the presenter treats as no filter.
        binding.searchComponent.setAndInvokeQueryListener { text ->
            dispatchAction(BaseGotoContract.Action.ChangeFilterText(text?.toString() ?: ""))
        }

        binding.recentContactsList.setupRecyclerView()
        binding.searchList.setupRecyclerView()
    }

    final override fun onStop() {
        binding.searchComponent.onInterceptedBackClicked()
        super.onStop()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here leaves the root's binding cached, so the next onCreateView
        // returns the old root and sets the binding again.
        _binding = null
    }

    final override fun createPresenter() = createGotoPresenter()

    abstract fun createGotoPresenter(): BasePresenter<BaseGotoContract.Action, BaseGotoContract.ViewModel>

    final override fun reset() {
        // reset may be called while no view exists; it then returns without touching anything,
        // instead of throwing through binding.
        val binding = _binding ?: return
        binding.recentContactsList.scrollToPosition(DEFAULT_INDEX)
        binding.appBar.setExpanded(true)
        binding.searchComponent.binding.queryInput.setText("")
    }

    final override fun renderViewModel(viewModel: BaseGotoContract.ViewModel) {
        when (viewModel) {
            is BaseGotoContract.ViewModel.RecentContacts -> {
                // No filter text means recent mode; for example an empty query shows
                // recentContactsList and hides both searchList and the empty-state hint.
                isRecentMode = !viewModel.hasFilterText
                binding.recentContactsList.isVisible = isRecentMode
                // In search mode the result list is shown only when it has rows; with no matches
                // it stays hidden and the empty-state hint below becomes visible instead.
                binding.searchList.isVisible = !isRecentMode && viewModel.recentContacts.isNotEmpty()
                if (isRecentMode) {
                    recentContactsAdapter?.submitList(viewModel.recentContacts)
                    if (!viewModel.hasRecentSection) {
                        binding.searchComponent.disableClose()
                    }
                    binding.emptyStateHint.isGone = true
                } else {
                    // The scroll runs after the new list is applied, so each new filter result
                    // starts from the top; the list may be applied after the view is gone.
                    searchAdapter?.submitList(viewModel.recentContacts) {
                        _binding?.searchList?.scrollToPosition(DEFAULT_INDEX)
                    }
                    binding.emptyStateHint.isGone = viewModel.recentContacts.isNotEmpty()
                }
            }
            is BaseGotoContract.ViewModel.ScreenSettings -> {
                // The adapter is built only when the list has none, so repeated ScreenSettings
                // models, one per active workspace, keep the existing adapter; after
                // ClearFragmentCache nulls it, the next ScreenSettings builds a fresh one with the
                // new image loader.
                if (binding.recentContactsList.adapter == null) {
                    recentContactsAdapter = ContactListAdapter(
                        null,
                        imageLoader = viewModel.imageLoader,
                        onItemClick = { id: String?, _, _ ->
                            id?.let { dispatchAction(BaseGotoContract.Action.OnContactClicked(it)) }
                        },
                        onProfileClick = {
                            dispatchAction(BaseGotoContract.Action.OnContactAvatarClicked(it))
                        },
                        onQuickAccessClick = {
                            dispatchAction(BaseGotoContract.Action.OnQuickAccessIconClicked(it))
                        }
                    )
                    binding.recentContactsList.adapter = recentContactsAdapter
                    // The reused root view may still hold a listener from an earlier adapter, so
                    // old listeners are removed first to avoid two listeners both dispatching
                    // LoadMoreContacts.
                    binding.recentContactsList.clearOnScrollListeners()
                    val layoutManager = binding.recentContactsList.layoutManager as LinearLayoutManager
                    // PaginationScrollListener gets the layout manager and PAGINATION_THRESHOLD
                    // and calls back with LoadMoreContacts; the presenter ignores extra calls
                    // while a load is still running.
                    binding.recentContactsList.addOnScrollListener(
                        PaginationScrollListener(
                            layoutManager,
                            PAGINATION_THRESHOLD
                        ) {
                            dispatchAction(BaseGotoContract.Action.LoadMoreContacts)
                        }
                    )
                }
                if (binding.searchList.adapter == null) {
                    //search excludes quick access buttons
                    searchAdapter = ContactListAdapter(
                        null,
                        imageLoader = viewModel.imageLoader,
                        onItemClick = { id: String?, _, _ ->
                            id?.let { dispatchAction(BaseGotoContract.Action.OnContactClicked(it)) }
                        },
                        onProfileClick = {
                            dispatchAction(BaseGotoContract.Action.OnContactAvatarClicked(it))
                        }
                    )

                    binding.searchList.adapter = searchAdapter
                    binding.searchList.clearOnScrollListeners()
                    val layoutManager = binding.searchList.layoutManager as LinearLayoutManager
                    // Both lists send the same LoadMoreContacts because one presenter aggregator
                    // feeds both of them.
                    binding.searchList.addOnScrollListener(
                        PaginationScrollListener(
                            layoutManager,
                            PAGINATION_THRESHOLD
                        ) {
                            dispatchAction(BaseGotoContract.Action.LoadMoreContacts)
                        }
                    )
                }
            }
            // Sent when the aggregator reports no more pages; both adapters drop their trailing
            // loading row, whichever list is visible.
            BaseGotoContract.ViewModel.HideProgress -> {
                recentContactsAdapter?.removeTrailingLoading()
                searchAdapter?.removeTrailingLoading()
            }
            is BaseGotoContract.ViewModel.ConnectivityViewProgress -> when {
                viewModel.isLoading -> binding.connectivityView.startInitialLoading()
                else -> binding.connectivityView.finishInitialLoading()
            }
            is BaseGotoContract.ViewModel.OpenChatScreen -> openChatScreen(viewModel.id)
            is BaseGotoContract.ViewModel.OpenProfileScreen -> openProfileScreen(viewModel.id)
            is BaseGotoContract.ViewModel.OrganizationSwitcher -> {
                binding.toolbarLayout.workspaceButton.visibility = View.VISIBLE
                binding.toolbarLayout.workspaceName.visibility = View.VISIBLE
                // Shows the workspace title and loads its icon for the model's lifetime; tapping
                // the button asks the presenter for the workspaces menu.
                binding.toolbarLayout.workspaceName.text = viewModel.workspaceTitle
                val workspaceImageType =
                    ImageType.WorkspaceImage(
                        binding.toolbarLayout.workspaceIcon,
                        viewModel.workspaceTitle,
                        viewModel.workspaceIconId
                    )
                viewModel.imageLoader.loadImage(viewModel.lifetime, workspaceImageType)
                binding.toolbarLayout.workspaceButton.setOnClickListener {
                    dispatchAction(BaseGotoContract.Action.ShowWorkspacesMenu)
                }
            }
            is BaseGotoContract.ViewModel.ShowErrorAndNavigateUp -> {
                Toast.makeText(requireContext(), viewModel.error, Toast.LENGTH_SHORT).show()
                // findNavController can return null here; then the toast still shows but no
                // navigation happens.
                this.findNavController()?.navigateUp()
            }
            // Sent by the presenter when the workspace key changes; removing the adapters clears
            // the old rows from view and makes the next ScreenSettings build new adapters.
            BaseGotoContract.ViewModel.ClearFragmentCache -> {
                isRecentMode = false
                recentContactsAdapter = null
                searchAdapter = null
                binding.recentContactsList.adapter = null
                binding.searchList.adapter = null
            }
        }
    }

    /**
     * Handles OpenChatScreen with the id carried by the model; the subclass picks the destination.
     */
    abstract fun openChatScreen(id: String)

    abstract fun openProfileScreen(id: String)
}
