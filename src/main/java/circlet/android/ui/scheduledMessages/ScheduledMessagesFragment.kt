/*
 * Displays the scheduled messages of a single chat. The presenter is built from the chat id in the
 * navigation arguments and pushes ViewModel variants into renderViewModel, which fills the list or
 * shows the empty state, toggles the connectivity progress, and sets the toolbar header. The
 * inflated view tree and the adapter are created once per fragment instance and reused when the
 * view is recreated, so setup code in onViewCreated must tolerate running again on the same views.
 */
package circlet.android.ui.scheduledMessages

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import circlet.android.runtime.BaseFragmentExperiment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.scheduledMessages.ScheduledMessagesContract.ViewModel
import circlet.android.ui.utils.DividerWithOffsetItemDecoration

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentScheduledMessagesBinding

class ScheduledMessagesFragment : BaseFragmentExperiment<ScheduledMessagesContract.Action, ScheduledMessagesContract.ViewModel>(), ScheduledMessagesContract.View {

    /**
     * The fragment serves as both the presenter's view and its lifecycle host. The args delegate
     * resolves on first access, so the fragment's arguments must already hold "chatId" when the
     * presenter is created.
     */
    override fun createPresenter(): BasePresenter<ScheduledMessagesContract.Action, ScheduledMessagesContract.ViewModel> =
        ScheduledMessagesPresenter(this, this::createNavigation, args.chatId, requireActivity(), this)

    /**
     * These fields outlive onDestroyView, so a fragment coming back from the back stack reuses the
     * same binding, root and adapter instead of rebuilding them.
     */
    private var binding: FragmentScheduledMessagesBinding? = null
    private var rootLayout: View? = null
    private var adapter: ScheduledMessagesAdapter? = null

    private val args: ScheduledMessagesFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation happens only once; later calls return the cached root, so the views keep their
        // content across view recreation.
        if (rootLayout == null) {
            binding = FragmentScheduledMessagesBinding.inflate(inflater, container, false)
            rootLayout = binding!!.root
        }
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is true only on the first onViewCreated of this fragment instance, because the
        // adapter is never cleared afterwards.
        val isFirstView = adapter == null
        if (adapter == null) {
            adapter = ScheduledMessagesAdapter()
        }

        binding!!.toolbarLayout.toolbarTitle.setText(R.string.scheduled)

        this.initToolbarDefaults(binding!!.toolbarLayout.toolbarWithDescription, null)

        binding!!.messages.adapter = adapter

        binding!!.messages.setupRecyclerView()
        val itemDecoration = DividerWithOffsetItemDecoration(
            requireContext(),
            resources.getDimensionPixelSize(R.dimen.divider_top_padding_label)
        )
        // The drawable is asserted non-null, so a missing resource throws here.
        itemDecoration.divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_overline_white_with_left_padding)!!
        // The RecyclerView is the same reused instance on later passes, so adding the decoration
        // again would stack duplicate dividers.
        if (isFirstView) {
            binding!!.messages.addItemDecoration(itemDecoration)
        }

        val messageText =
            SpannableStringBuilder(getString(R.string.scheduled_messages_empty_message))
        // the '*' placeholder in the text is replaced by an icon
        val starPosition = messageText.indexOf('*')
        // The span covers exactly the one '*' character, so the resource string must contain it.
        // For example, with the star at index 4, the icon replaces the range 4..5.
        messageText.setSpan(
            ImageSpan(
                requireContext(),
                R.drawable.ic_more_time_background_none
            ),
            starPosition,
            starPosition + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding!!.emptyState.setMessage(
            message = messageText
        )
    }

    override fun renderViewModel(viewModel: ViewModel) {
        when (viewModel) {
            is ViewModel.ScheduledMessageList -> {
                // Whatever the list size, the list is always submitted first. An empty list hides
                // the RecyclerView with INVISIBLE, which keeps its layout space, and shows the
                // empty-state message instead.
                adapter?.submitList(viewModel.items)
                if (viewModel.items.isEmpty()) {
                    binding!!.messages.visibility = View.INVISIBLE
                    binding!!.emptyState.show()
                } else {
                    binding!!.messages.show()
                    binding!!.emptyState.visibility = View.INVISIBLE
                }
            }
            is ViewModel.ConnectivityViewProgress -> {
                val isLoading = viewModel.isLoading
                // The two branches cover both boolean values, so each update either shows or hides
                // the progress.
                when {
                    isLoading  -> binding!!.connectivityView.showProgress()
                    !isLoading -> binding!!.connectivityView.hideProgress()
                }
            }
            is ViewModel.Header   -> {
                val title = viewModel.channelName
                binding!!.toolbarLayout.descriptionText.text = title
                // The chat icon is loaded into the toolbar picture through the view model's
                // loader, scoped by the lifetime it supplies.
                val iconImage = ImageType.ChatIconImage(binding!!.toolbarLayout.toolbarPicture, viewModel.chatIcon)
                viewModel.imageLoader.loadImage(viewModel.lifetime, iconImage)
            }
        }
    }

    /**
     * The binding is released in onDestroy rather than in onDestroyView, matching the cached root
     * that lives on after its view is detached.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }
}
