/*
 * Shows an emoji picker as a bottom sheet, with a search field above icon tabs whose pages list
 * emojis, and turns user input into presenter actions. createPresenter picks the target from the
 * fragment arguments, and the presenter then drives the UI through renderViewModel. The first
 * Emojis model builds a TabsAndPagesAdaptersHolder that is kept in a field, and later
 * UpdatePagesItems models refresh its pages. SearchResult models fill a search list whose adapter
 * is created on first use. Selecting an emoji, scrolling to a list's end and typing a query each
 * dispatch an action back to the presenter.
 */
package circlet.android.ui.chat.emojiSelector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.domain.chats.EmojiChannelId
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.Target
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.TabsAndPagesAdaptersHolder
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentEmojiSelectorBinding

class EmojiSelectorFragment : BaseBottomSheetDialogFragment<EmojiSelectorContract.Action, EmojiSelectorContract.ViewModel>(), EmojiSelectorContract.View {

    /**
     * Set only between onCreateView and onDestroyView; onViewCreated reads it with !!, which
     * relies on onCreateView having run first.
     */
    private var binding: FragmentEmojiSelectorBinding? = null

    private var adaptersHolder: TabsAndPagesAdaptersHolder<EmojiSelectorContract.Tab, EmojiSelectorContract.Emoji>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentEmojiSelectorBinding.inflate(inflater, container, false).apply {
            this@EmojiSelectorFragment.binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.viewPager.adapter = EmojiSelectorViewPagerAdapter()
    }

    override fun createPresenter(): BasePresenter<EmojiSelectorContract.Action, EmojiSelectorContract.ViewModel> {
        // An article id takes precedence and gives a blog-thread target. Without one, both the
        // message and channel ids must be in the arguments, or !! throws. newInstance supplies
        // only those two.
        val emojiChannelId = arguments?.getString(ARG_ARTICLE_ID)?.let(EmojiChannelId::BlogArticleThread) ?: run {
            val emojiMessageId = arguments?.getString(ARG_MESSAGE_ID)!!
            val channelId = arguments?.getString(ARG_CHANNEL_ID)!!
            EmojiChannelId.RegularChannel(emojiMessageId, channelId)
        }
        return EmojiSelectorPresenter(this, this::createNavigation, emojiChannelId, requireActivity())
    }

    override fun renderViewModel(viewModel: EmojiSelectorContract.ViewModel) {
        when (viewModel) {
            is EmojiSelectorContract.ViewModel.Emojis -> {
                // The local copy lets the null check smart-cast the mutable field, and it carries
                // a newly built holder to the assignment below.
                var adaptersHolder = adaptersHolder
                val tabs = viewModel.tabs

                if (adaptersHolder == null) {
                    val imageLoader = viewModel.imageLoader
                    val lifetime = viewModel.lifetime
                    // Each page adapter gets its tab's icon name (empty when the tab has no icon).
                    // Picking an emoji dispatches SelectEmoji, and reaching a page's end
                    // dispatches LoadMore for that tab.
                    adaptersHolder = TabsAndPagesAdaptersHolder(
                        tabs.tabsData,
                        initialTabIndex = null,
                        viewPagerAdapterFactory = { EmojiSelectorViewPagerAdapter() },
                        pageAdapterFactory = { tabEmoji ->
                            EmojiSelectorAdapter(
                                requireView(),
                                (tabEmoji as EmojiSelectorContract.Tab).icon?.name ?: "",
                                lifetime,
                                imageLoader,
                                onEmojiSelected = { emojiId ->
                                    dispatchAction(EmojiSelectorContract.Action.SelectEmoji(emojiId))
                                }
                            ) as LoadingListAdapter<Any, out RecyclerView.ViewHolder>
                        },
                        onTabBound = { tab, tabView ->
                            if (tabView.customView == null) {
                                // The ImageView is created only when the tab has none, so
                                // rebinding a tab reuses it. Its icon is reloaded on every bind.
                                tabView.customView = ImageView(requireContext()).apply {
                                    // Sized to the grid_18 dimension in both width and height.
                                    val size = context.resources.getDimensionPixelSize(R.dimen.grid_18)
                                    layoutParams = ViewGroup.LayoutParams(size, size)
                                }
                                // Setting the custom view applies it to the tab.
                            }

                            tab.icon?.let { icon ->
                                imageLoader.loadImage(
                                    lifetime,
                                    ImageType.FontIconImage((tabView.customView as ImageView), icon, tab.iconColor, false, null)
                                )
                            }
                        },
                        tabTitleProvider = null,
                        onEndListReached = { tab ->
                            dispatchAction(EmojiSelectorContract.Action.LoadMore(tab))
                        }
                    )
                    // Cached so that later Emojis renders skip construction and UpdatePagesItems
                    // can reach the same holder.
                    this.adaptersHolder = adaptersHolder
                }

                // Assigned on every Emojis render, so each new tabs item shares the one cached
                // holder.
                tabs.adaptersHolder = adaptersHolder

                // The search field starts empty. Each text change dispatches Search, and reaching
                // the end of its results dispatches SearchMore.
                showItems(
                    items = listOf(
                        MenuItem.EditTextItem(
                            text = "",
                            icon = R.drawable.ic_search_thin,
                            hint = R.string.search,
                            onTextChange = { text -> dispatchAction(EmojiSelectorContract.Action.Search(text)) },
                            onListEndReached = { text -> dispatchAction(EmojiSelectorContract.Action.SearchMore(text)) }
                        ),
                        tabs
                    ),
                    mode = BottomSheetView.Mode.HALF_OR_FULL_SCREEN
                )
            }

            is EmojiSelectorContract.ViewModel.DismissDialog -> {
                dismissSheet()
            }

            is EmojiSelectorContract.ViewModel.SearchResult -> {
                // Does nothing when the sheet or its search list is absent.
                bottomSheetDialog?.view?.menuView?.searchList?.let { searchList ->
                    val adapter = if (searchList.recyclerView.adapter == null) {
                        val imageLoader = viewModel.imageLoader
                        val lifetime = viewModel.lifetime
                        SearchAdapter<String>(imageLoader, lifetime) { item ->
                            dispatchAction(EmojiSelectorContract.Action.SelectEmoji(item.title))
                        }.also { adapter ->
                            searchList.recyclerView.adapter = adapter
                        }
                    } else {
                        // The cast relies on this method having installed a SearchAdapter<String>
                        // earlier.
                        searchList.recyclerView.adapter as SearchAdapter<String>
                    }

                    val emojis = viewModel.emojis
                    // With no results and filter "", the list's state is left unchanged. With
                    // filter "smi", a text status is shown instead.
                    if (emojis.isEmpty()) {
                        if (viewModel.filter.isNotEmpty()) {
                            searchList.showTextStatus()
                        }
                    } else {
                        searchList.showRecyclerView()
                    }

                    // Each emoji string fills both text fields of its item, so the title
                    // dispatched on selection is the emoji string itself.
                    adapter.submitList(
                        emojis.map { emojiText ->
                            SearchItemData(
                                emojiText,
                                emojiText,
                                getImageType = { view -> ImageType.EmojiImage(Target.ImageViewTarget(view), emojiText) }
                            )
                        }
                    )
                }
            }

            is EmojiSelectorContract.ViewModel.UpdatePagesItems -> {
                // Has no effect until an Emojis render has created the holder.
                adaptersHolder?.updateAdapters(viewModel.tabs as LinkedHashMap<out Any, MenuItem.TabPageData<out Any>>)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view hierarchy, which the fragment may outlive.
        binding = null
    }

    companion object {

        private const val ARG_MESSAGE_ID = "messageId"
        private const val ARG_CHANNEL_ID = "channelId"
        private const val ARG_ARTICLE_ID = "articleId"

        /**
         * The ids are stored in arguments so they survive fragment re-creation and are read back
         * in createPresenter.
         */
        fun newInstance(messageId: String, channelId: String): EmojiSelectorFragment {
            return EmojiSelectorFragment().apply {
                arguments = Bundle().also { args ->
                    args.putString(ARG_MESSAGE_ID, messageId)
                    args.putString(ARG_CHANNEL_ID, channelId)
                }
            }
        }
    }
}
