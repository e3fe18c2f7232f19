/*
 * Shows a filterable list of one chat's code review reviewers, reusing the member-selection layout
 * with its own title and filter hint. A list presenter built from the chatId navigation argument
 * supplies Reviewer items, and the adapter draws them. Tapping a reviewer hides the keyboard and
 * opens that member's profile. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package circlet.android.ui.chatInfo.reviewers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hideKeyboard
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.common.list.ListFragment
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentSelectMembersBinding
import libraries.coroutines.extra.Lifetime

class ChannelReviewersFragment : ListFragment<ChannelReviewersContract.Reviewer>() {

    /**
     * Read lazily from the fragment's argument bundle on first access; a missing or null chatId
     * makes that access throw.
     */
    val args by navArgs<ChannelReviewersFragmentArgs>()
    private var binding: FragmentSelectMembersBinding? = null

    override fun createListPresenter(): ListPresenter<out ChannelReviewersContract.Reviewer> =
            ChannelReviewersPresenter(args.chatId, this, requireContext(), this::createNavigation)

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectMembersBinding.inflate(inflater, c)
        return binding!!.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.title.text = getString(R.string.member_overview_title)
        binding!!.selectMembers.searchInput.setHint(R.string.filter_hint)
    }

    override fun createAdapter(userSession: UserSession, lifetime: Lifetime): ListAdapter<ChannelReviewersContract.Reviewer, RecyclerView.ViewHolder> =
            CodeReviewersAdapter(userSession.imageLoader, onItemClick = { data ->
                view?.hideKeyboard(true)
                findNavController()?.navigateSafe(GotoanyDirections.profile(data.profile.id, null))
            })

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy; any
        // binding!! after this point would throw.
        binding = null
    }
}
