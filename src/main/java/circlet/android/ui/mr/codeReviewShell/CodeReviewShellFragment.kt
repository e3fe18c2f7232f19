/*
 * Shows one code review inside a toolbar, a three-page pager with tabs, a connectivity indicator
 * and an options menu, and hands user actions to a CodeReviewShellPresenter built from the
 * navigation arguments. The presenter sends sealed ViewModel objects that renderViewModel routes
 * to one apply method per kind. The pager, tabs and page listeners are built only once, when the
 * first ReviewId model arrives. The options menu needs both the Menu object from
 * onCreateOptionsMenu and a Menu model from the presenter, so it is filled by whichever of the two
 * arrives second.
 */
package circlet.android.ui.mr.codeReviewShell

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager.widget.ViewPager

import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.common.collapsibleTabs.CollapsibleTabsView.Companion.Tab
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.CodeReviewListState

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentCodeReviewShellBinding

class CodeReviewShellFragment : BaseFragment<CodeReviewShellContract.Action, CodeReviewShellContract.ViewModel>(), CodeReviewShellContract.View {

    /**
     * Read lazily from the fragment's arguments the first time any property is used.
     */
    private val args by navArgs<CodeReviewShellFragmentArgs>()

    internal var binding: FragmentCodeReviewShellBinding? = null

    /**
     * Kept with menuModel so that initMenu can run from either onCreateOptionsMenu or applyMenu,
     * whichever comes last, and still find the other half.
     */
    private var optionsMenu: Menu? = null
    private var menuModel: CodeReviewShellContract.ViewModel.Menu? = null

    /**
     * Set only on the first ReviewId model, when the pager adapter is created; later ReviewId
     * models leave both fields unchanged.
     */
    internal var reviewId: String? = null
    internal var reviewTitle: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is reused when still present, and it is cleared in onDestroyView, so a
        // recreated view inflates a fresh layout.
        if (binding == null) {
            binding = FragmentCodeReviewShellBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding it dereferences already exists.
        initToolbarDefaults(binding!!.toolbarLayout.toolbarWithDescription, null)
    }

    /**
     * The navigation builder is passed as a function reference, so the presenter can build
     * navigation through this fragment when it needs it.
     */
    override fun createPresenter(): BasePresenter<CodeReviewShellContract.Action, CodeReviewShellContract.ViewModel> {
        return CodeReviewShellPresenter(
            view = this,
            channelId = args.channelId,
            reviewNumber = args.reviewNumber,
            workspace = args.requiredWorkspace,
            projectKey = args.projectKey,
            navigationBuilder = this::createNavigation
        )
    }


    /**
     * The when covers every ViewModel kind listed, and each kind goes to exactly one apply method.
     */
    override fun renderViewModel(model: CodeReviewShellContract.ViewModel) {
        when (model) {
            is CodeReviewShellContract.ViewModel.ConnectivityViewProgress -> applyConnectivityViewProgress(model)
            is CodeReviewShellContract.ViewModel.ReviewId -> applyReviewId(model)
            is CodeReviewShellContract.ViewModel.Header -> applyHeader(model)
            is CodeReviewShellContract.ViewModel.HeaderLight -> applyHeaderLight(model)
            is CodeReviewShellContract.ViewModel.Toast -> toastMessage(model)
            is CodeReviewShellContract.ViewModel.Menu -> applyMenu(model)
            is CodeReviewShellContract.ViewModel.Error -> applyError(model)
        }
    }

    private fun applyConnectivityViewProgress(model: CodeReviewShellContract.ViewModel.ConnectivityViewProgress) {
        if (model.isLoading) {
            binding!!.connectivityView.showProgress()
        } else {
            binding!!.connectivityView.hideProgress()
        }
    }

    /**
     * Every ReviewId model shows the pager and hides the empty state, which reverses applyError;
     * the adapter null check keeps the rest of the setup to a single run.
     */
    private fun applyReviewId(model: CodeReviewShellContract.ViewModel.ReviewId) {
        binding!!.viewPager.show()
        binding!!.emptyState.hide()
        if (binding!!.viewPager.adapter == null) {
            reviewId = model.projectKey
            reviewTitle = model.reviewNumber

            binding!!.viewPager.adapter = CodeReviewPageAdapter(
                context = requireContext(),
                chatId = args.channelId,
                messageId = args.messageId,
                reviewId = model.reviewId,
                projectKey = model.projectKey,
                reviewNumber = model.reviewNumber,
                revisions = args.revisions,
                fileId = args.fileId,
                discussionId = args.discussionId,
                fm = childFragmentManager
            )
            // Keeps one page on each side of the current one alive; with three pages, the middle
            // page being current keeps all of them.
            binding!!.viewPager.offscreenPageLimit = 1
            // With swiping off, the page changes only through setCurrentItem calls in this method.
            binding!!.viewPager.swipeEnabled = false

            // Configure tabs
            binding!!.tabs.tabs = listOf(

                Tab(ContextCompat.getDrawable(requireContext(), 2131166342)!!, getString(R.string.code_review_tab_details)),
                Tab(VectorDrawableCompat.create(requireContext().resources, 2131166442, null), getString(R.string.code_review_tab_timeline)),
                Tab(VectorDrawableCompat.create(requireContext().resources, 2131165559, null), getString(R.string.code_review_tab_changes))

            )

            // The tabs are still built and wired, but they stay hidden unless both local flags are
            // on.
            if (!LocalFeatureFlags.isCollapsibleTabsEnabled || !LocalFeatureFlags.isCodeReviewTabsEnabled) {
                binding!!.tabs.hide()
            }

            binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // NOP
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // NOP
                }

                // Keeps the highlighted tab equal to the current page whenever the page changes.
                override fun onPageSelected(position: Int) {
                    binding!!.tabs.selectedTab = position
                    binding!!.tabs.setTabsEnabled(false)
                }
            })

            // The page index is the ScreenOrder ordinal; for example, an entry declared third has
            // ordinal 2 and opens the third page.
            val initialIndex = when (args.tabToOpen) {
                CodeReviewShellContract.TabToOpen.TIMELINE -> CodeReviewPageAdapter.ScreenOrder.TIMELINE
                CodeReviewShellContract.TabToOpen.DETAILS -> CodeReviewPageAdapter.ScreenOrder.DETAILS
                CodeReviewShellContract.TabToOpen.CHANGES -> CodeReviewPageAdapter.ScreenOrder.CHANGES
            }.ordinal

            // Jumps without animation; if the index differs from the current page, the listener
            // above moves the tab highlight to match.
            binding!!.viewPager.setCurrentItem(initialIndex, false)

            // Reports the first screen once here; later screens are reported from the tab listener
            // below.
            when (args.tabToOpen) {
                CodeReviewShellContract.TabToOpen.TIMELINE -> CodeReviewPageAdapter.ScreenOrder.TIMELINE
                CodeReviewShellContract.TabToOpen.DETAILS -> CodeReviewPageAdapter.ScreenOrder.DETAILS
                CodeReviewShellContract.TabToOpen.CHANGES -> CodeReviewPageAdapter.ScreenOrder.CHANGES
            }.let { dispatchAction(CodeReviewShellContract.Action.ReportScreenOpening(it)) }

            // The tapped index drives both the page shown and the ScreenOrder entry that is
            // reported.
            binding!!.tabs.setOnTabSelectedListener { index ->
                binding!!.viewPager.setCurrentItem(index, false)
                dispatchAction(CodeReviewShellContract.Action.ReportScreenOpening(CodeReviewPageAdapter.ScreenOrder.values()[index]))
            }
        }
    }

    private fun applyHeader(model: CodeReviewShellContract.ViewModel.Header) {
        val context = requireContext()
        with(binding!!.toolbarLayout) {
            val header = model.header
            title.text = header.title
            // One color and one pixel size are shared by the project icon and the review id icon,
            // so both icons look the same.
            val resourceColor = ContextCompat.getColor(context, 2131034298)
            val size = context.resources.getDimensionPixelSize(2131099889)
            projectName.apply {
                text = header.projectName
                // An empty project name hides the view instead of showing an empty label.
                isVisible = header.projectName.isNotEmpty()
                // The icon is wrapped in a size-by-size layer, centered, so its drawn size does
                // not depend on the source drawable.
                val drawable = ContextCompat.getDrawable(context, 2131166402)!!.let { createSizedLayerDrawable(it, size, size, Gravity.CENTER) }
                drawable.setTint(resourceColor)
                compoundDrawablePadding = resources.getDimensionPixelSize(2131099902)
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            chevron.hide()

            mrId.show()
            mrStatus.show()

            mrId.text = header.id

            // Starts from the same color resource as the icons; OPEN keeps it, while the other
            // states replace it.
            var reviewStatusColorResource = 2131034298

            // The header carries the review's list state: a closed or deleted review shows as
            // declined. The list state has no approved kind, so code_review_status_approved
            // (2131952030) is not shown here.
            when (header.status) {
                CodeReviewListState.MERGED -> {
                    mrStatus.text = context.getString(2131952038)
                    reviewStatusColorResource = 2131034139
                }
                CodeReviewListState.CLOSED, CodeReviewListState.DELETED -> {
                    mrStatus.text = context.getString(2131952037)
                    reviewStatusColorResource = 2131034833
                }
                CodeReviewListState.OPEN -> mrStatus.text = context.getString(2131952031)
            }

            // Chooses one of two icon resources for the id depending on whether the header is for
            // a merge request.
            val drawable = if (header.isMergeRequest) 2131166370 else 2131165561

            val left = ContextCompat.getDrawable(context, drawable)!!
                .let { createSizedLayerDrawable(it, size, size, Gravity.CENTER) }
                .apply { setTint(resourceColor) }

            mrId.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null)
            // The same resource sets both the text color and the background tint of the status.
            mrStatus.setTextColorRes(reviewStatusColorResource)
            mrStatus.setBackgroundTint(reviewStatusColorResource)
        }
    }

    /**
     * Changes only the title; the project name, id and status set by an earlier Header stay as
     * they were.
     */
    private fun applyHeaderLight(model: CodeReviewShellContract.ViewModel.HeaderLight) {
        with(binding!!.toolbarLayout) {
            title.text = model.title
        }
    }

    /**
     * Hides the progress indicator as well, since no progress model is expected to follow a
     * failure.
     */
    private fun applyError(model: CodeReviewShellContract.ViewModel.Error) {
        binding!!.connectivityView.hideProgress()
        binding!!.viewPager.hide()
        binding!!.emptyState.show()
    }

    private fun toastMessage(model: CodeReviewShellContract.ViewModel.Toast) {
        // Shows no toast when the fragment is not attached to an activity.
        activity?.let { Toast.makeText(it, model.messageRes, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Stores the model before building, so a menu created later by onCreateOptionsMenu can still
     * use it.
     */
    private fun applyMenu(model: CodeReviewShellContract.ViewModel.Menu) {
        menuModel = model
        initMenu(optionsMenu)
    }

    private fun initMenu(menu: Menu?) {
        // Returns quietly until both the Menu object and its model exist.
        val optionsMenu = menu ?: return
        val menuModel = menuModel ?: return

        // Every handler only turns a menu choice into an Action for the presenter; the post and
        // url arguments pass through unchanged.
        CodeReviewUtils.initCodeReviewMenu(
            activity = requireActivity(),
            optionsMenu = optionsMenu,
            vm = menuModel.menu,
            closeMergeRequestHandler = { post -> dispatchAction(CodeReviewShellContract.Action.CloseMergeRequest(post)) },
            reopenMergeRequestHandler = { post -> dispatchAction(CodeReviewShellContract.Action.ReopenMergeRequest(post)) },
            subscribeHandler = { post -> dispatchAction(CodeReviewShellContract.Action.ChangeSubscription(post)) },
            changeNotificationsHandler = { post -> dispatchAction(CodeReviewShellContract.Action.ChangeNotifications(post)) },
            removeFromFavoritesHandler = { dispatchAction(CodeReviewShellContract.Action.RemoveFromFavorites) },
            addToFavoritesHandler = { dispatchAction(CodeReviewShellContract.Action.AddToFavorites) },
            removeFromTodoHandler = { url, post -> dispatchAction(CodeReviewShellContract.Action.RemoveFromTodo(url, post)) },
            addToTodoHandler = { url, post -> dispatchAction(CodeReviewShellContract.Action.AddToTodo(url, post)) }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call the host never calls onCreateOptionsMenu for this fragment, so the
        // menu would never be built.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the fixed menu layout first, so initMenu can then fill it if a model has
        // already arrived.
        inflater.inflate(2131623943, menu)
        optionsMenu = menu
        initMenu(menu)
    }

    /**
     * Dropping the binding here means every render path that uses binding!! must not run after
     * onDestroyView, or it throws.
     */
    override fun onDestroyView() {
        // Cleared before super, so the next onCreateView inflates a new layout instead of reusing
        // the views that were destroyed.
        binding = null
        super.onDestroyView()
    }
}
