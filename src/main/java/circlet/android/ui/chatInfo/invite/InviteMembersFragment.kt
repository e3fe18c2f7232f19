/*
 * Shows a selectable contact list for adding members to a channel, with the chosen contacts
 * repeated as removable chips above it. The presenter is built from the channel id in the
 * navigation arguments. Tapping a row and removing a chip both dispatch the same ToggleSelection
 * action, so the selection lives in the view model, not in the view. Each rendered view model
 * enables the header add button, redraws the chips on success and pops the back stack once the
 * action reports Finished.
 */
package circlet.android.ui.chatInfo.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.widgets.ClickActionDispatcher
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListFragment
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.ContactListAdapter
import circlet.android.ui.contactList.ContactListContract
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentSelectMembersBinding
import libraries.coroutines.extra.Lifetime

class InviteMembersFragment : ListFragment<ContactListContract.ContactListItem.Data>() {

    /**
     * Non-null only between onCreateView and onDestroyView, and the `!!` uses below rely on being
     * called inside that window.
     */
    var binding: FragmentSelectMembersBinding? = null

    private val navArgs : InviteMembersFragmentArgs by navArgs()

    /**
     * Reads navArgs, so the fragment's arguments must already be set; only channelId reaches the
     * presenter.
     */
    override fun createListPresenter(): ListPresenter<out ContactListContract.ContactListItem.Data> {
        val args = navArgs
        val context = requireContext()
        return InviteMembersPresenter(args.channelId, this, context, this::createNavigation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSelectMembersBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.header.apply {
            actionButton.apply {
                text = getString(R.string.space_common_button_add)
                visibility = View.VISIBLE
                setOnClickListener(ClickActionDispatcher(this@InviteMembersFragment, 6))
            }
            title.apply {
                setText(R.string.chats_invite_members_title)
            }
        }
        view.findViewById<TextView>(R.id.action_container)?.apply { visibility = View.VISIBLE }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy until the next
        // onCreateView.
        binding = null
    }

    /**
     * Vm is matched with a star projection, so selectedItems is cast back to contact data before
     * it is handed to the chips.
     */
    @Suppress("UNCHECKED_CAST")
    override fun renderViewModel(viewModel: ListContract.ViewModel) {
        super.renderViewModel(viewModel)
        when (viewModel) {
            is ListContract.ViewModel.Vm<*> -> {
                binding!!.header.actionButton.isEnabled = viewModel.actionEnabled
                // Chips are redrawn only on Success, so while loading or on error the previous
                // chips stay on screen.
                if (viewModel.state is ListContract.ViewModel.Vm.State.Success) {
                    binding!!.selectMembers.searchChips.setData(
                        viewModel.userSession.imageLoader,
                        viewModel.selectedItems as List<ContactListContract.ContactListItem.Data>,
                        removeFromSelection = { chip -> dispatchAction(ListContract.Action.ToggleSelection(chip.tag as ContactListContract.ContactListItem.Data)) },
                        lifetime = viewModel.lifetime
                    )
                }
                // Leaves the screen once the presenter reports Finished; if no nav controller is
                // found, nothing happens.
                if (viewModel.actionState == ListContract.ViewModel.Vm.Action.Finished) {
                    findNavController()?.popBackStack()
                }
            }
        }
    }

    /**
     * Row taps toggle selection through the same action as chip removal, which keeps the list and
     * the chips in step.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(userSession: UserSession, lifetime: Lifetime): ListAdapter<ContactListContract.ContactListItem.Data, RecyclerView.ViewHolder> {
        return ContactListAdapter(
            null,
            imageLoader = userSession.imageLoader,
            onItemClick = { _, _, data -> dispatchAction(ListContract.Action.ToggleSelection(data)) }
        ) as ListAdapter<ContactListContract.ContactListItem.Data, RecyclerView.ViewHolder>
    }
}
