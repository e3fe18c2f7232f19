/*
 * Shows, in a bottom sheet, which users reacted to a message or blog article with which emoji, one
 * tab per emoji with a user list behind it. The arguments set by newInstance decide the channel id
 * the presenter is built with. The presenter then sends view models that renderViewModel turns
 * into a loading list, a new set of tabs, or in-place updates to the current tabs. Each Reactions
 * model builds a fresh tabs holder, and ReactionsUpdate only patches the holder already stored.
 * Tapping a user closes the sheet and opens a direct chat with that user.
 */
package circlet.android.ui.chat.emojiReactor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.WindowManager
import androidx.core.os.bundleOf
import circlet.android.domain.chats.EmojiChannelId
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.Target
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.TabsAndPagesAdaptersHolder
import circlet.android.ui.chat.ChatFragmentDirections
import circlet.android.ui.chat.emojiSelector.LoadingListAdapter
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentEmojiReactorBinding
import com.jetbrains.space.databinding.TabIconPlusTextBinding

class EmojiReactorFragment : BaseBottomSheetDialogFragment<EmojiReactorContract.Action, EmojiReactorContract.ViewModel>(), EmojiReactorContract.View {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Resize mode makes the window shrink when the soft keyboard opens, so the sheet's content
        // is not covered.
        bottomSheetDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = FragmentEmojiReactorBinding.inflate(inflater, container)
        // binding is set just above and cleared in onDestroyView, so the non-null assertions hold
        // only between these two calls.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pager gets an adapter before any view model is rendered; the real tab content comes
        // later through showItems.
        binding!!.viewPager.adapter = EmojiReactorViewPagerAdapter(null, null)
    }

    override fun createPresenter(): BasePresenter<EmojiReactorContract.Action, EmojiReactorContract.ViewModel> {
        // An article id wins: the channel becomes that article's thread and the message and
        // channel ids are ignored. Otherwise both ids are cast to String, which throws if either
        // one is absent; newInstance always sets both.
        val emojiChannelId = arguments?.getString(ARG_ARTICLE_ID)?.let {
            EmojiChannelId.BlogArticleThread(it)
        } ?: EmojiChannelId.RegularChannel(
                arguments?.getString(ARG_MESSAGE_ID) as String,
                arguments?.getString(ARG_CHANNEL_ID) as String
        )
        return EmojiReactorPresenter(this, this::createNavigation, emojiChannelId)
    }

    /**
     * The casts widen the typed adapter and the update map to the holder's untyped signatures.
     */
    @Suppress("UNCHECKED_CAST")
    override fun renderViewModel(model: EmojiReactorContract.ViewModel) {
        val mode = BottomSheetView.Mode.HALF_OR_FULL_SCREEN
        when (model) {
            is EmojiReactorContract.ViewModel.Reactions -> {
                // The emoji argument only picks the start tab while no holder exists, so only the
                // first Reactions model uses it.
                val initialSelectedTab = arguments?.getString(ARG_EMOJI_ID)
                adaptersHolder =
                    (if (adaptersHolder == null && initialSelectedTab != null) {
                        // Finds the position of the emoji whose name equals the argument, in the
                        // map's key order. For example, keys thumbsup, heart and smile with the
                        // argument heart give 1. No match gives null, which leaves the start tab
                        // to the holder.
                        model.tabs.tabsData.keys.mapIndexedNotNull { idx, emoji ->
                            if (emoji.name == initialSelectedTab) idx else null
                        }.firstOrNull()
                    } else {
                        null
                    }).let { startTab ->
                        TabsAndPagesAdaptersHolder(
                            tabsData = model.tabs.tabsData,
                            initialTabIndex = startTab,
                            viewPagerAdapterFactory = {
                                EmojiReactorViewPagerAdapter(null, null)
                            },
                            pageAdapterFactory = {
                                EmojiReactorAdapter(
                                        (it as EmojiReactorContract.Emoji).name,
                                        { user ->
                                            dismissSheet()
                                            // Navigation goes through the activity's controller
                                            // and is skipped when the fragment has no activity.
                                            activity?.findNavControllerForActivity()?.navigateSafe(
                                                    ChatFragmentDirections.actionToChatWithUser(user.profileId, null))
                                        },
                                        model.lifetime) as LoadingListAdapter<Any, out RecyclerView.ViewHolder>
                            },
                            onTabBound = { emoji, tab ->
                                val context = context ?: return@TabsAndPagesAdaptersHolder
                                if (tab.customView == null) {
                                    // Each tab gets its custom view only once. Setting it makes
                                    // the tab show it before the binding below is used.
                                    tab.customView = LayoutInflater.from(context).inflate(R.layout.tab_icon_plus_text, null, false)
                                }
                                model.imageLoader.loadImage(
                                    lifetime = model.lifetime,
                                    type = ImageType.EmojiImage(
                                        target = Target.DrawableTarget(
                                            context,
                                            { drawable, _ ->
                                                if (isAdded) {
                                                    // The success callback applies the drawable only
                                                    // while the fragment is still added. The tab's view
                                                    // is bound again on each callback rather than
                                                    // keeping a binding.
                                                    tab.customView?.let {
                                                        TabIconPlusTextBinding.bind(it).apply {
                                                            icon.setImageDrawable(drawable)
                                                            // The label shows the reaction count next to the
                                                            // emoji icon.
                                                            labelText.text = emoji.counter
                                                        }
                                                    }
                                                }
                                            },
                                            { errorDrawable ->
                                                tab.customView?.let {
                                                    // When the load fails, the tab still shows its
                                                    // count, with the error drawable as the icon.
                                                    TabIconPlusTextBinding.bind(it).apply {
                                                        icon.setImageDrawable(errorDrawable)
                                                        labelText.text = emoji.counter
                                                    }
                                                }
                                            }
                                        ),
                                        emoji.name
                                    )
                                )
                            },
                            tabTitleProvider = null,
                            onEndListReached = { }
                        )
                    }
                // Attaches the new holder to the tabs item so that showItems renders through it.
                // The assertion holds because the holder was assigned just above.
                model.tabs.adaptersHolder = adaptersHolder!!
                showItems(listOf(model.tabs), mode, null, null)
            }
            is EmojiReactorContract.ViewModel.Loading -> {
                showItems(model.items, mode)
            }
            is EmojiReactorContract.ViewModel.ReactionsUpdate -> {
                // An update that arrives before any Reactions model has nothing to patch and is
                // dropped.
                val holder = adaptersHolder ?: return
                // Patches the stored holder's adapters in place, whereas a Reactions model
                // replaces the holder.
                holder.updateAdapters(model.tabs as LinkedHashMap<out Any, MenuItem.TabPageData<out Any>>)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding together with the view, so later uses of binding must come after
        // onCreateView.
        binding = null
    }

    private var binding : FragmentEmojiReactorBinding? = null
    /**
     * Stored so that ReactionsUpdate can reach the adapters built for the last Reactions model.
     */
    private var adaptersHolder : TabsAndPagesAdaptersHolder<EmojiReactorContract.Emoji, EmojiReactorContract.UserListItem>? = null

    companion object {
        private const val ARG_ARTICLE_ID = "articleId"
        private const val ARG_MESSAGE_ID = "messageId"
        private const val ARG_CHANNEL_ID = "channelId"
        private const val ARG_EMOJI_ID = "emojiId"

        /**
         * Always builds a sheet for a regular channel, because no article argument is set here.
         * The emoji is stored with putString so it may be null, which means no preselected tab.
         */
        fun newInstance(messageId: String, channelId: String, emoji: String?) =
            EmojiReactorFragment().apply {
                arguments = bundleOf(
                    ARG_MESSAGE_ID to messageId,
                    ARG_CHANNEL_ID to channelId,
                ).also {
                    it.putString(ARG_EMOJI_ID, emoji)
                }
            }
    }
}
