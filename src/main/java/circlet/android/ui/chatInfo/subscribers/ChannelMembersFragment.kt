/*
 * Shows a searchable list of a chat's members. The presenter loads them for the chatId taken from
 * the navigation arguments. The adapter draws each contact and sends a tap to either a team screen
 * or a profile screen. The view binding is set in onCreateView and cleared in onDestroyView, and
 * only the code between those two calls can use it.
 */
package circlet.android.ui.chatInfo.subscribers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setVisible
import circlet.android.ui.common.list.ListFragment
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.ContactListAdapter
import circlet.android.ui.contactList.ContactListContract
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentSelectMembersBinding
import libraries.coroutines.extra.Lifetime

class ChannelMembersFragment : ListFragment<ContactListContract.ContactListItem.Data>() {

    /**
     * Resolved lazily from the fragment's arguments, so chatId is first read when
     * createListPresenter runs.
     */
    private val navArgs by navArgs<ChannelMembersFragmentArgs>()
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!,
     * relying on that window.
     */
    private var binding: FragmentSelectMembersBinding? = null

    override fun createListPresenter(): ListPresenter<out ContactListContract.ContactListItem.Data> {
        // The lambda lets the presenter build its Navigation later, once it has a session and the
        // workspace access property.
        return ChannelSubscribersPresenter(
            chatId = navArgs.chatId,
            view = this,
            context = requireContext()
        ) { session, accessM ->
            createNavigation(session, accessM)
        }
    }

    /**
     * Items flagged isTeam open the team screen by their own id; all other items open the profile
     * screen by the profileId the adapter passes in.
     */
    override fun createAdapter(
        userSession: UserSession,
        imageLoader: Lifetime
    ): ListAdapter<ContactListContract.ContactListItem.Data, RecyclerView.ViewHolder> =
        ContactListAdapter(
            group = null,
            imageLoader = userSession.imageLoader,
            onItemClick = { _, profileId, contactItem ->
                view?.setVisible(true)
                val navController = findNavController()
                if (contactItem.isTeam) {
                    navController?.navigateSafe(GotoanyDirections.team(contactItem.id))
                } else {
                    navController?.navigateSafe(GotoanyDirections.profile(profileId ?: "", null))
                }
            }
        ) as ListAdapter<ContactListContract.ContactListItem.Data, RecyclerView.ViewHolder>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentSelectMembersBinding.inflate(inflater, container)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the shared select-members layout for this screen with a title and a search hint,
        // and hides the header's action button.
        with(binding!!) {
            header.title.text = getString(R.string.channel_info_users_title)
            selectMembers.searchInput.setHint(R.string.channel_info_users_hint)
            header.actionButton.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed views, because the fragment instance can outlive
        // its view, for example on the back stack.
        binding = null
    }
}
