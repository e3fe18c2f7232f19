/*
 * Shows a channel's notification settings as a list. The view is inflated into a binding and the
 * toolbar gets its title. A presenter built from the chat id in the navigation arguments then
 * pushes view models back. A loading model starts the connectivity view's initial loading. Each
 * item batch ends that loading, shows or hides the list, and submits the items to an adapter
 * created on first use.
 */
package circlet.android.ui.chatInfo.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.widgets.groupAdapter.GroupAdapter
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentChannelNotificationsBinding

class ChannelNotificationsFragment : BaseFragment<ChannelNotificationsContract.Action, ChannelNotificationsContract.ViewModel>(), ChannelNotificationsContract.View {
    private val navArgs: ChannelNotificationsFragmentArgs by navArgs()

    /**
     * Set in onCreateView and cleared in onDestroyView, so every !! access here assumes the view
     * currently exists.
     */
    private var binding: FragmentChannelNotificationsBinding? = null
    /**
     * Kept across view recreation, but replaced on the first batch afterwards, because the freshly
     * inflated RecyclerView starts with no adapter.
     */
    private var adapter: GroupAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelNotificationsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbarDefaults(binding!!.toolbarLayout.toolbar, null)
        binding!!.toolbarLayout.titleText.text = requireContext().getString(R.string.settings_notifications)
        binding!!.chatInfoBodySubscription.setupRecyclerView()
    }

    override fun createPresenter(): BasePresenter<ChannelNotificationsContract.Action, ChannelNotificationsContract.ViewModel> =
        ChannelNotificationsPresenter(navArgs.chatId, this, this::createNavigation, requireContext())

    override fun renderViewModel(model: ChannelNotificationsContract.ViewModel) {
        when (val viewModel = model) {
            ChannelNotificationsContract.ViewModel.ShowLoading -> {
                binding!!.connectivityView.startInitialLoading()
            }
            is ChannelNotificationsContract.ViewModel.Notifications -> {
                // An empty batch hides the list entirely instead of showing an empty list.
                binding!!.chatInfoBodySubscription.visibility = if (viewModel.items.isNotEmpty()) View.VISIBLE else View.GONE
                // The list is set up lazily on the first batch of items
                if (binding!!.chatInfoBodySubscription.adapter == null) {
                    binding!!.chatInfoBodySubscription.layoutManager = LinearLayoutManager(context)
                    adapter = GroupAdapter()
                    binding!!.chatInfoBodySubscription.adapter = adapter
                }
                // Loading is finished before the items are submitted, so it also stops when the
                // batch is empty.
                binding!!.connectivityView.finishInitialLoading()
                adapter?.submitList(viewModel.items)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
