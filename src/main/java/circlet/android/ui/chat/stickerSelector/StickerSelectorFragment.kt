/*
 * Bottom sheet for picking a sticker for a chat. onCreateView builds the view binding by hand,
 * onViewCreated connects the adapter and search field to the presenter as actions, createPresenter
 * passes the display width and chat ids, and bindViewModel either submits new lines or closes the
 * sheet. The binding exists only between onCreateView and onDestroyView, so the binding!! accesses
 * rely on that order.
 */
package circlet.android.ui.chat.stickerSelector

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import circlet.android.runtime.BaseBottomSheetDialogFragment2
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chat.ChatFragmentArgs
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.settings.SearchComponent

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentStickerSelectorBinding

@StabilityInferred(parameters = 0)
class StickerSelectorFragment : BaseBottomSheetDialogFragment2<StickerSelectorContract.Action, StickerSelectorContract.ViewModel>(), StickerSelectorContract.View {
    private lateinit var stickerAdapter: StickerSelectorAdapter
    private var binding: FragmentStickerSelectorBinding? = null

    /**
     * Read lazily from the arguments bundle that newInstance fills.
     */
    private val args by navArgs<ChatFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Lets the sheet resize when the keyboard opens for the search field.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val view = inflater.inflate(R.layout.fragment_sticker_selector, container, false)
        // Holds the id looked up last, so the error names the first view missing: if
        // searchComponent is found but stickerList is not, the message names stickerList.
        var missingId = R.id.searchComponent
        val searchView = ViewBindings.findChildViewById<SearchComponent>(view, R.id.searchComponent)
        if (searchView != null) {
            missingId = R.id.stickerList
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.stickerList)
            if (recyclerView != null) {
                return FragmentStickerSelectorBinding(
                    view as LinearLayout,
                    searchView,
                    recyclerView
                ).also {
                    binding = it
                }.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks and query changes become presenter actions; the safe call drops them while no
        // presenter exists.
        stickerAdapter = StickerSelectorAdapter {
            presenter?.executeActionWhenReady(StickerSelectorContract.Action.SendSticker(it))
        }
        binding!!.stickerList.adapter = stickerAdapter
        binding!!.searchComponent.setHint(R.string.sticker_selector_search_hint)
        // A null query is sent as an empty filter text.
        binding!!.searchComponent.setAndInvokeQueryListener {
            presenter?.executeActionWhenReady(
                StickerSelectorContract.Action.ChangeFilterText(it?.toString() ?: "")
            )
        }
    }

    override fun createPresenter(): BasePresenter<StickerSelectorContract.Action, StickerSelectorContract.ViewModel> {
        val metrics = DisplayMetrics()
        // Width in pixels of the default display, given to the presenter together with the chat
        // ids from the arguments.
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

        return StickerSelectorPresenter(this, this::createNavigation, requireActivity(), metrics.widthPixels, args.chatId, args.threadSourceChatId)
    }

    override fun bindViewModel(viewModel: StickerSelectorContract.ViewModel) {
        // Stickers replaces the adapter's list, which is diffed with
        // StickerSelectorItemDiffCallback; DismissDialog closes the sheet.
        when (viewModel) {
            is StickerSelectorContract.ViewModel.Stickers -> stickerAdapter.submitList(viewModel.lines)
            StickerSelectorContract.ViewModel.DismissDialog -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppThemeBottomSheet)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the destroyed view is not held; later binding!! calls would throw until
        // onCreateView runs again.
        binding = null
    }

    companion object {
        /**
         * The sheet reads its chat through the chat screen's arguments: chatId is the thread
         * source chat and channelId the chat itself.
         */
        fun newInstance(chatId: String?, channelId: String?) = StickerSelectorFragment().apply {
            arguments = ChatFragmentArgs(chatId = channelId, threadSourceChatId = chatId).toBundle()
        }
    }
}
