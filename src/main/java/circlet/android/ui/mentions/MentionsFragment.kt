/*
 * Shows a paginated list of mentions and sends user actions to a presenter. onCreateView inflates
 * the layout once and hands back the same root view on later calls. onViewCreated creates the
 * adapter once, then resets the toolbar, scroll listener and divider each time the view is
 * attached. Item taps and scrolling to the end dispatch actions to the presenter built in
 * createPresenter. renderViewModel applies what comes back: the item list with its empty-state
 * swap, or the connection progress indicator.
 */
package circlet.android.ui.mentions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import circlet.android.runtime.BaseFragmentExperiment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.show
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.ChatPaginationScrollListener
import circlet.android.ui.utils.DividerWithOffsetItemDecoration

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentMentionsBinding

import libraries.klogging.KLogging

class MentionsFragment : BaseFragmentExperiment<MentionsContract.Action, MentionsContract.ViewModel>(),
    MentionsContract.View {

    companion object : KLogging()

    private var _binding: FragmentMentionsBinding? = null
    /**
     * Throws if read before onCreateView inflates the layout or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    private lateinit var rootView: View
    private var adapter: MentionsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the first inflated view when the view is recreated, so the binding stays one
        // object for the fragment's lifetime.
        if (!::rootView.isInitialized) {
            val binding = FragmentMentionsBinding.inflate(inflater, container, false)
            rootView = binding.root
            _binding = binding
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created only once, so it keeps its submitted list when the view is
        // attached again.
        if (adapter == null) {
            adapter = MentionsAdapter { contact: String, msg: String ->
                dispatchAction(MentionsContract.Action.OpenMessageInChat(contact, msg))
            }
        }

        binding.toolbarLayout.subtitleText.setText(R.string.mentions)
        initToolbarDefaults(binding.toolbarLayout.toolbar, null)

        binding.messages.adapter = adapter
        binding.messages.setupRecyclerView()
        // Drops listeners added by an earlier onViewCreated, so only one pagination listener
        // dispatches LoadMore.
        binding.messages.clearOnScrollListeners()

        // Only reaching the next page has an effect; every other callback here does nothing.
        val paginationScrollListener = ChatPaginationScrollListener(
            layoutManager = binding.messages.layoutManager as LinearLayoutManager,
            loadPreviousPage = {
            },
            loadNextPage = {
                dispatchAction(MentionsContract.Action.LoadMore)
            },
            onLastVisibleItemPosition = {
            },
            onScrolledDown = {
            },
            onScrolledUp = {
            },
            onProgramScroll = {
            }
        )
        binding.messages.addOnScrollListener(paginationScrollListener)

        // Walks backwards so each removal leaves the indices still to be checked unchanged. This
        // stops dividers from stacking when the view is attached again.
        for (i in binding.messages.itemDecorationCount - 1 downTo 0) {
            if (binding.messages.getItemDecorationAt(i) is DividerWithOffsetItemDecoration) {
                binding.messages.removeItemDecorationAt(i)
            }
        }

        binding.messages.addItemDecoration(
            DividerWithOffsetItemDecoration(
                requireContext(),
                resources.getDimensionPixelSize(R.dimen.space_x2)
            ).also {
                // The non-null assertion throws if the drawable cannot be resolved.
                it.divider =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chat_divider_with_offset)!!
            }
        )
    }

    override fun renderViewModel(viewModel: MentionsContract.ViewModel) {
        when (viewModel) {
            is MentionsContract.ViewModel.Mentions -> {
                adapter?.submitList(viewModel.items)

                // INVISIBLE keeps the hidden view's layout space, unlike GONE. For example, an
                // empty list hides the messages and shows the empty state in its place.
                if (viewModel.items.isEmpty()) {
                    binding.messages.visibility = View.INVISIBLE
                    binding.emptyState.show()
                } else {
                    binding.messages.show()
                    binding.emptyState.visibility = View.INVISIBLE
                }
            }
            is MentionsContract.ViewModel.ConnectivityViewProgress -> {
                logger.info("Contact list fragment for group ${viewModel.groupId}. Still loading: ${viewModel.isLoading}")
                if (viewModel.isLoading) {
                    binding.connectionStateWidget.showProgress()
                } else if (!viewModel.isLoading) {
                    binding.connectionStateWidget.hideProgress()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, because the root view is kept across
        // view recreation.
        _binding = null
    }

    override fun createPresenter(): BasePresenter<MentionsContract.Action, MentionsContract.ViewModel> {
        return MentionsPresenter(this, this::createNavigation, requireActivity(), this)
    }
}
