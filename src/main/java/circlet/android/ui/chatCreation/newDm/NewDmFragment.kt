/*
 * Runs the screen for picking a contact to start a direct message with, rendering view models from
 * NewDmPresenter and sending actions back. onCreateView inflates the layout once and reuses that
 * root whenever the view is recreated. onViewCreated sets up the toolbar and turns each search
 * query into ChangeFilterText. A ScreenSettings model then installs the adapter and pagination,
 * Contacts models replace the list, and tapping a contact leaves this screen for the chat.
 */
package circlet.android.ui.chatCreation.newDm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.chat.ChatFragmentDirections
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.ContactListAdapter
import circlet.android.ui.contactList.PaginationScrollListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentGotoBinding

class NewDmFragment : BaseFragment<NewDmContract.Action, NewDmContract.ViewModel>(), NewDmContract.View {
    private var binding: FragmentGotoBinding? = null
    private var contactAdapter: ContactListAdapter? = null
    private var rootView: CoordinatorLayout? = null
    private var rootBinding: FragmentGotoBinding? = null

    override fun renderViewModel(viewModel: NewDmContract.ViewModel) {
        // Between onDestroyView and the next onCreateView the binding is null, so view models
        // arriving then are dropped.
        if (binding == null) return
        when (viewModel) {
            is NewDmContract.ViewModel.ScreenSettings -> {
                with(viewModel) {
                    // The kept root keeps its RecyclerView and adapter, so a repeated
                    // ScreenSettings does not build a second adapter or add another pagination
                    // listener.
                    if (binding!!.searchList.adapter == null) {
                        // The inclusive pop removes this screen before the chat opens, so going
                        // back from the chat skips the picker.
                        contactAdapter = ContactListAdapter(null, imageLoader, { id, _, _ ->
                            findNavController()?.popBackStack(R.id.newDmFragment, true)
                            findNavController()?.navigateSafe(ChatFragmentDirections.actionToChat(id))
                        })
                        binding!!.searchList.adapter = contactAdapter

                        binding!!.searchList.run {
                            // Clearing first keeps exactly one pagination listener on the list.
                            clearOnScrollListeners()
                            // The cast throws ClassCastException unless the list uses a
                            // LinearLayoutManager.
                            addOnScrollListener(PaginationScrollListener(layoutManager as LinearLayoutManager, 10) {
                                dispatchAction(NewDmContract.Action.LoadMoreContacts)
                            })
                        }
                    }
                }
            }
            is NewDmContract.ViewModel.Contacts -> {
                with(viewModel) {
                    // The scroll runs in the commit callback, after the new list is applied. A new
                    // search then starts at the top, while appended pages keep the position.
                    contactAdapter?.submitList(contacts) {
                        if (filterTextHasChanged) binding?.searchList?.scrollToPosition(0)
                    }
                    // With zero contacts the list is hidden and the hint shown, so exactly one of
                    // the two is visible.
                    binding!!.searchList.isVisible = contacts.isNotEmpty()
                    binding!!.emptyStateHint.isVisible = contacts.isEmpty()
                }
            }
            is NewDmContract.ViewModel.HideProgress -> contactAdapter?.removeTrailingLoading()
            is NewDmContract.ViewModel.ConnectivityViewProgress -> {
                with(viewModel) {
                    when {
                        this.isLoading -> binding!!.connectivityView.showProgress()
                        !this.isLoading -> binding!!.connectivityView.hideProgress()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding!!.toolbarLayout.toolbar
        toolbar.isVisible = true

        initToolbarDefaults(toolbar, null)
        binding!!.toolbarLayout.title.text = requireContext().getString(R.string.new_dm_toolbar_title)

        binding!!.searchComponent.run {
            setHint(R.string.new_dm_hint)
            setAndInvokeQueryListener {
                // A null query is sent as an empty string, so the presenter always gets non-null
                // text.
                dispatchAction(NewDmContract.Action.ChangeFilterText(it?.toString() ?: ""))
            }
        }
        binding!!.searchList.setupRecyclerView()

        // The layout also has a recent-contacts section, and this screen never shows it.
        binding!!.recentContactsList.isVisible = false
    }

    /**
     * The fragment is passed both as the view and as the source of navigation.
     */
    override fun createPresenter(): BasePresenter<NewDmContract.Action, NewDmContract.ViewModel> =
        NewDmPresenter(this, this::createNavigation)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with(rootView) {
            // Inflation happens only on the first call. Later calls return the same root, so list
            // state and adapter survive view recreation.
            if (this == null) {
                rootBinding = FragmentGotoBinding.inflate(inflater, container)
                rootView = rootBinding?.rootLayout
            }
        }
        // onDestroyView drops the binding; the kept root comes back with its own
        binding = rootBinding
        return rootView
    }

    override fun onDestroyView() {
        // The search component is disposed here, not at stop, so its query listener lives as long as the view.
        binding?.searchComponent?.dispose()
        super.onDestroyView()
        // Cleared after super so later renderViewModel calls return early.
        binding = null
    }
}
