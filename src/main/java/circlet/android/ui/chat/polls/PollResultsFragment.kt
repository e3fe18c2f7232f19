/*
 * Bottom sheet showing a poll's results as tabs, one per Vote, each page listing users who can be
 * opened in a direct chat. pollVM is handed to the presenter when createPresenter runs, so it has
 * to be set before then; assigning it afterwards does not reach the presenter. renderViewModel
 * turns each state into UI: Loading shows plain items, Finish dismisses the sheet, and Results
 * attaches a TabsAndPagesAdaptersHolder to the tabs before showing them. The binding exists only
 * between onCreateView and onDestroyView.
 */
package circlet.android.ui.chat.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.TabsAndPagesAdaptersHolder
import circlet.android.ui.chat.ChatFragmentDirections
import circlet.android.ui.chat.emojiReactor.EmojiReactorAdapter
import circlet.android.ui.chat.emojiReactor.EmojiReactorViewPagerAdapter
import circlet.android.ui.chat.emojiSelector.LoadingListAdapter
import circlet.android.ui.common.navigation.createNavigation
import circlet.m2.PollVM
import com.jetbrains.space.databinding.FragmentEmojiReactorBinding
import com.jetbrains.space.R

class PollResultsFragment : BaseBottomSheetDialogFragment<PollResultsContract.Action, PollResultsContract.ViewModel>(), PollResultsContract.View {

    companion object

    var pollVM: PollVM? = null

    private var binding: FragmentEmojiReactorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the sheet's window resize when the soft keyboard opens.
        bottomSheetDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val binding = FragmentEmojiReactorBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding!! relies on onCreateView having run first. The pager gets an adapter with
        // null arguments until a Results state supplies a factory for a configured one.
        binding!!.viewPager.adapter = EmojiReactorViewPagerAdapter(null, null)
    }

    override fun renderViewModel(model: PollResultsContract.ViewModel) {
        val mode = BottomSheetView.Mode.HALF_OR_FULL_SCREEN
        when (model) {
            is PollResultsContract.ViewModel.Loading -> showItems(model.items, mode = mode)
            is PollResultsContract.ViewModel.Finish -> dismissSheet()
            is PollResultsContract.ViewModel.Results -> {
                val tabs = model.tabs
                // A new holder is built on every Results render and replaces whatever holder the
                // tabs object held before. The lambdas passed here run later, when the holder
                // creates pagers, pages and tab views.
                tabs.adaptersHolder = TabsAndPagesAdaptersHolder(
                    tabsData = tabs.tabsData,
                    initialTabIndex = null,
                    viewPagerAdapterFactory = {
                        val screen = 2131166601
                        val text = 2131952721
                        EmojiReactorViewPagerAdapter(screen, text)
                    },
                    pageAdapterFactory = { tabItem ->
                        EmojiReactorAdapter(
                            (tabItem as PollResultsContract.Vote).name,
                            { user ->
                                dismissSheet()
                                // The sheet is dismissed before navigating to the chat with the
                                // tapped user's profileId. When the fragment has no activity, the
                                // safe calls skip navigation.
                                activity?.findNavControllerForActivity()?.navigateSafe(
                                    ChatFragmentDirections.actionToChatWithUser(user.profileId, null)
                                )
                            },
                            model.lifetime
                        ) as LoadingListAdapter<Any, out RecyclerView.ViewHolder>
                    },
                    onTabBound = { tabItem, tab ->
                        if (tab.customView == null) {
                            // A tab's custom view is inflated only once and then reused, so the
                            // binding can run again without inflating a new layout.
                            val layout = 2131493271
                            tab.customView = LayoutInflater.from(requireContext()).inflate(layout, null, false)
                        }

                        tab.customView?.let {
                            // A tab layout without R.id.text fails here with the same message
                            // generated view bindings use, naming the missing resource.
                            val textView = ViewBindings.findChildViewById<TextView>(it, R.id.text)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + it.resources.getResourceName(R.id.text)
                                )
                            // the tab layout's root is a FrameLayout
                            it as FrameLayout
                            // A Vote with percentage 40 and votesCount 2 is shown as "40% (2)";
                            // the option's name comes separately from tabTitleProvider.
                            val text = "${tabItem.percentage}% (${tabItem.votesCount})"
                            textView.text = text
                        }
                    },
                    tabTitleProvider = { tabItem -> tabItem.name },
                    onEndListReached = { }
                )
                // The tabs object is shown as the only item in the sheet, in the same mode that
                // Loading uses.
                showItems(listOf(tabs), mode, null, null)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy. It is
        // recreated by the next onCreateView.
        binding = null
    }

    override fun createPresenter(): BasePresenter<PollResultsContract.Action, PollResultsContract.ViewModel> {
        // The presenter receives the fragment as its view, a navigation factory and the current
        // pollVM, which may still be null.
        return PollResultsPresenter(
            this,
            this::createNavigation,
            pollVM
        )
    }
}
