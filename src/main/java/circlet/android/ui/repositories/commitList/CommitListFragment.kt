/*
 * Shows a repository's commit list above a row of filter chips, sending user intents as
 * CommitListContract actions through dispatchAction and drawing each state sent back to
 * renderViewModel. The arguments bundle supplies projectKey, repositoryName, an optional selected
 * branch head and ref, and showToolbar. createPresenter reads them, and the commit menu and filter
 * editors read projectKey and repositoryName again, so those two keys must be present or the `!!`
 * calls throw. onViewCreated must install both adapters before renderViewModel runs, because the
 * Commits case hard-casts the commit list adapter. Filter editors report their result back as an
 * UpdateFilter action.
 */
package circlet.android.ui.repositories.commitList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.utils.HorizontalSpaceItemDecoration
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.openUrl
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.PaginationScrollListener
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.repositories.cherryPick.CherryPickFragment
import circlet.android.ui.repositories.filters.branchSelection.BranchSelectionFragment
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionFragment
import circlet.client.api.BranchInfo
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentCommitListBinding
import mobile.repositories.MobileCommitsVm

/**
 * Acts as the View side of CommitListContract: user input leaves through dispatchAction, and
 * states arrive in renderViewModel. The filter adapter's edit callback calls showViewModel
 * directly with EditFilter, so that state can come up without a round trip through the presenter.
 */
class CommitListFragment : BaseFragment<CommitListContract.Action, CommitListContract.ViewModel>(), CommitListContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use below asserts it with `!!`, so
     * these calls are only valid between those two callbacks.
     */
    var binding: FragmentCommitListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        containedInstanceState: Bundle?
    ): View {
        // Inflates only when no binding is held, so a binding still alive is reused; attachToRoot
        // is false because the returned root is attached by the fragment machinery, not here.
        if (binding == null) {
            binding = FragmentCommitListBinding.inflate(inflater, parent, false)
        }
        return binding!!.root
    }

    /**
     * Created in onViewCreated only when the chip list has no adapter yet; renderViewModel reaches
     * the adapter through secondaryList.adapter rather than this field.
     */
    var filterAdapter: CommitListFilterAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // A missing key or missing arguments bundle gives false; only the true branch makes the
        // toolbar root visible, while the separator below gets its visibility set either way.
        val showToolbar = arguments?.getBoolean("showToolbar") ?: false
        if (showToolbar) {
            binding!!.toolbar.run {
                root.visibility = View.VISIBLE
                // Inside run the receiver is the toolbar binding, so the fragment has to be named
                // explicitly to call the fragment-level helper.
                this@CommitListFragment.initToolbarDefaults(toolbarWithDescription, null)
                toolbarDescription.hide()
                toolbarPicture.hide()
                toolbarTitle.text = getString(R.string.commit_list_description)
            }
        }
        binding!!.toolbarSeparator.visibility = if (showToolbar) View.VISIBLE else View.GONE
        with(binding!!.commitList) {
            // Guards against attaching a second adapter and, more importantly, a second pagination
            // listener if onViewCreated runs again on a binding that already has them.
            if (adapter == null) {
                // The first callback handles a tap and opens the commit's changes URL; the second
                // handles a long press and builds a bottom sheet menu for that commit.
                adapter = CommitListAdapter(
                    { commit -> context.openUrl(commit.changesUrl, false) },
                    { commit ->
                        val title = commit.title
                        // Icons are taken from requireContext() on each long press, not from the captured
                        // context; they are built fresh for every menu.
                        val iconActionOpen = ContextCompat.getDrawable(requireContext(), R.drawable.ic_share_outline_24dp)
                        val iconArrow = ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_outline_24dp)

                        // Every menu starts with these four entries: header, divider, show
                        // changes, copy id. Optional entries follow in a fixed order: cherry-pick,
                        // compare with default branch, then one per attached review. Example: a
                        // commit the user may cherry-pick, with no compare URL and two attached
                        // reviews, gives 4 + 1 + 2 = 7 items.
                        val items = mutableListOf(
                            MenuItem.Header(title, titleColorRes = R.color.text_secondary),
                            MenuItem.DividerWithoutSpaces(false),
                            MenuItem.Button(
                                iconActionOpen,
                                context.getString(R.string.commit_menu_show_changes),
                                endIcon = iconArrow,
                                titleColorRes = R.color.text_secondary,
                                clickListener = ActionThread.BACKGROUND to {
                                    // Opening a URL is tagged BACKGROUND, while entries that touch
                                    // the clipboard or show fragments are tagged UI; fragment
                                    // transactions have to run on the main thread.
                                    context.openUrl(commit.changesUrl, false)
                                }
                            ),
                            MenuItem.Button(
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_copy_outline_24dp),
                                context.getString(R.string.commit_menu_copy_commit_id),
                                clickListener = ActionThread.UI to {
                                    // The resource string is the label passed to copyToClipboard,
                                    // and commit.id is the text that gets copied.
                                    val publicId = context.getString(R.string.commit_list_commit_id)
                                    context.copyToClipboard(publicId, commit.id, true)
                                }
                            )
                        )
                        // The cherry-pick entry appears only when the commit reports permission
                        // for it.
                        if (commit.hasPermissionToCherryPick) {
                            items.add(
                                MenuItem.Button(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_merge_request_outline_24dp),
                                    context.getString(R.string.commit_menu_cherry_pick),
                                    clickListener = ActionThread.UI to {
                                        // Arguments are read when the entry is clicked, and this
                                        // same bundle is reused inside the nested result callback.
                                        val args = requireArguments()
                                        // Opens branch selection with no preselected branch. A
                                        // null result ends the flow without opening anything.
                                        // Otherwise CherryPickFragment is shown with the chosen
                                        // branch's head and ref and with commit.revision.id, not
                                        // commit.id as used for copying. Both dialogs are attached
                                        // to childFragmentManager.
                                        BranchSelectionFragment.newInstance(
                                            this@CommitListFragment,
                                            projectKey = args.getString("projectKey")!!,
                                            repositoryName = args.getString("repositoryName")!!,
                                            branch = null,
                                            titleRes = context.getString(R.string.cherry_pick_select_target_branch),
                                            onResult = { branch ->
                                                branch ?: return@newInstance
                                                CherryPickFragment.newInstance(
                                                    projectKey = args.getString("projectKey")!!,
                                                    repositoryName = args.getString("repositoryName")!!,
                                                    branchHead = branch.head,
                                                    branchRef = branch.ref,
                                                    commitId = commit.revision.id,
                                                    commitName = commit.title
                                                ).show(childFragmentManager, "CherryPick")
                                            }
                                        ).show(childFragmentManager, "BranchSelection")
                                    }
                                )
                            )
                        }
                        // The compare entry is added only when the commit carries a compare URL.
                        if (commit.compareToDefaultBranchUrl != null) {
                            items.add(
                                MenuItem.Button(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_computer_outline_24dp),
                                    context.getString(R.string.commit_menu_compare_with_default_branch),
                                    endIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_outline_24dp),
                                    titleColorRes = R.color.text_secondary,
                                    clickListener = ActionThread.BACKGROUND to {
                                        context.openUrl(commit.compareToDefaultBranchUrl, false)
                                    }
                                )
                            )
                        }
                        // Adds one button per attached review, labelled with review.key and
                        // opening by review.number; with no attached reviews, nothing is added.
                        for (review in commit.attachedReviews) {
                            items.add(
                                MenuItem.Button(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_merge_request_outline_14dp),
                                    context.getString(R.string.commit_menu_open_mr, review.key),
                                    clickListener = ActionThread.UI to {
                                        // The flag is read at click time, not when the menu is
                                        // built. It chooses between CodeReviewWithReviewNumber and
                                        // ChatReview, and both get the same review number and
                                        // project key.
                                        if (LocalFeatureFlags.app_cm_android_vnext) {
                                            commit.navigation.openScreen(
                                                NavigationScreen.CodeReviewWithReviewNumber(
                                                    review.number,
                                                    requireArguments().getString("projectKey")!!
                                                )
                                            )
                                        } else {
                                            commit.navigation.openScreen(
                                                NavigationScreen.ChatReview(
                                                    review.number,
                                                    requireArguments().getString("projectKey")!!
                                                )
                                            )
                                        }
                                    }
                                )
                            )
                        }
                        // The menu is shown from requireActivity(), while the filter menu below uses requireContext().
                        requireActivity().createBottomSheetDialog(items)
                    }
                )
                // Called after the adapter is assigned; it must leave a LinearLayoutManager in
                // place for the pagination cast that follows.
                setupRecyclerView()
                val manager = this.layoutManager
                // The cast needs setupRecyclerView to have installed a LinearLayoutManager; otherwise
                // it throws. The listener asks the presenter for more commits as the end of the
                // list comes near, with 10 as its threshold.
                this.addOnScrollListener(PaginationScrollListener(manager as LinearLayoutManager, 10) {
                   // The callback only dispatches LoadMore; this code does not de-duplicate
                   // repeated triggers.
                   dispatchAction(CommitListContract.Action.LoadMore)
                })
            }
        }

        // Same one-time guard as the commit list, so the item decoration and callbacks are
        // attached only once per view.
        if (binding!!.secondaryList.adapter == null) {
            // The callbacks, in order: remove a chip from the visible filters, clear a filter's
            // value, open the menu of available filters, and edit a filter. The last does not
            // dispatch an action; it hands EditFilter straight to showViewModel.
            filterAdapter = CommitListFilterAdapter(
                { filter ->
                    dispatchAction(CommitListContract.Action.RemoveFromVisibleFilters(filter))
                },
                { filter ->
                    dispatchAction(CommitListContract.Action.ClearFilter(filter))
                },
                {
                    dispatchAction(CommitListContract.Action.OpenFiltersMenu)
                },
                { filter ->
                    showViewModel(CommitListContract.ViewModel.EditFilter(filter))
                }
            )
            with(binding!!.secondaryList) {
                adapter = filterAdapter
                // The spacing12 dimension becomes the horizontal gap between chips; adding the
                // decoration again would widen the gaps.
                addItemDecoration(HorizontalSpaceItemDecoration(
                    view.resources.getDimensionPixelOffset(R.dimen.spacing12)
                ))
                setupRecyclerView()
            }
        }

    }

    override fun renderViewModel(viewModel: CommitListContract.ViewModel) {
        // Each model variant updates one part of the screen. Variants not matched fall into the
        // empty else branch and are ignored.
        when(viewModel) {
            is CommitListContract.ViewModel.Commits -> {
                // Showing commits hides any empty state set earlier. The cast on the next line is
                // a hard cast, unlike the safe cast used for filters.
                binding!!.emptyState.visibility = View.GONE
                (binding!!.commitList.adapter as CommitListAdapter).submitList(viewModel.commits)
            }
            is CommitListContract.ViewModel.ConnectivityViewProgress -> {
                // The loading flag only toggles the progress indicator; the commit list itself is
                // not touched.
                if (viewModel.isLoading) {
                    binding!!.connectivityView.showProgress()
                } else {
                    binding!!.connectivityView.hideProgress()
                }
            }
            is CommitListContract.ViewModel.Filters -> {
                (binding!!.secondaryList.adapter as? CommitListFilterAdapter)?.submitList(viewModel.filters)
            }
            is CommitListContract.ViewModel.AvailableFiltersMenu -> {
                // The menu items come ready-made from the presenter. This sheet is created from
                // the context, while the editor sheets below use the activity.
                requireContext().createBottomSheetDialog(viewModel.filters)
            }
            is CommitListContract.ViewModel.EditFilter -> {
                // Inside this block, an unqualified getString with a String key resolves to
                // Bundle.getString. getString with an Int resource id, as in the CommitName and
                // Path cases, falls through to the fragment's getString.
                with(requireArguments()) {
                    // Each filter type opens its own editor whose result comes back as
                    // UpdateFilter. ShowAllRefs and ShowMergeCommits have no editor and are
                    // toggled at once.
                    when (viewModel.filter) {
                        is MobileCommitsVm.CommitFilter.Author -> {
                            // Passes the current author filter so the picker can start from it;
                            // the callback forwards the picker's result unchanged.
                            CommitAuthorSelectionFragment.newInstance(
                                fragment = this@CommitListFragment,
                                projectKey = getString("projectKey")!!,
                                repositoryName = getString("repositoryName")!!,
                                currentAuthor = viewModel.filter,
                                successCallback = {
                                    dispatchAction(CommitListContract.Action.UpdateFilter(it))
                                }
                            ).show(childFragmentManager, "AuthorSelection")
                        }
                        is MobileCommitsVm.CommitFilter.Branch -> {
                            // The current branch is preselected. The result is wrapped in Branch
                            // without a null check, so a null selection is forwarded as
                            // Branch(null) rather than dropped, unlike the cherry-pick flow.
                            BranchSelectionFragment.newInstance(
                                parentFragment = this@CommitListFragment,
                                projectKey = getString("projectKey")!!,
                                repositoryName = getString("repositoryName")!!,
                                branch = viewModel.filter.branchInfo,
                                onResult = {
                                    dispatchAction(CommitListContract.Action.UpdateFilter(MobileCommitsVm.CommitFilter.Branch(it)))
                                }
                            ).show(childFragmentManager, "BranchSelection")
                        }
                        is MobileCommitsVm.CommitFilter.CommitName -> {
                            val toolbarTitle = getString(R.string.commit_list_filter_commit_name)
                            // Reset dispatches CommitName(null), which clears the filter.
                            val deleteClickListener: (v: TextView) -> Unit = {
                                dispatchAction(CommitListContract.Action.UpdateFilter(MobileCommitsVm.CommitFilter.CommitName(null)))
                            }
                            val deleteAction = MenuItem.Header.Action(R.string.common_reset, true, visible = true, deleteClickListener)
                            val toolbarItem = MenuItem.Header(toolbarTitle, titleColorRes = R.color.text_primary, onAction = deleteAction)

                            val queryPlaceholder = R.string.commit_list_query_filter_placeholder
                            // Every text change dispatches a new filter; blank input maps to null.
                            // Example: "  " gives CommitName(null) and "fix" gives
                            // CommitName("fix"). A null current value starts the field empty.
                            val input = MenuItem.EditTextItem(viewModel.filter.value ?: "", hint = queryPlaceholder, requestFocus = true, onTextChange = {
                                val name: String? = if (it.isBlank()) null else it
                                dispatchAction(CommitListContract.Action.UpdateFilter(MobileCommitsVm.CommitFilter.CommitName(name)))
                            })

                            requireActivity().createBottomSheetDialog(
                                mutableListOf(toolbarItem, input)
                            )
                        }
                        is MobileCommitsVm.CommitFilter.DatesRange -> {
                            // The picker opens seeded with the current start and end, and the
                            // chosen pair replaces the filter as a new DatesRange.
                            IssueViewUtils.showDateRangePicker(
                                manager = childFragmentManager,
                                title = getString(R.string.commit_list_filter_select_date),
                                sinceDate = viewModel.filter.startDate,
                                toDate = viewModel.filter.endDate,
                                onRangeSelected = { start, end ->
                                    dispatchAction(CommitListContract.Action.UpdateFilter(MobileCommitsVm.CommitFilter.DatesRange(start, end)))
                                }
                            )
                        }
                        is MobileCommitsVm.CommitFilter.ShowAllRefs -> {
                            val showAll = viewModel.filter.value
                            // An unset value counts as off. Null or false becomes true, and true
                            // becomes false.
                            val updated = if (showAll == null || !showAll) true else false
                            dispatchAction(CommitListContract.Action.UpdateFilter(MobileCommitsVm.CommitFilter.ShowAllRefs(updated)))
                        }
                        is MobileCommitsVm.CommitFilter.ShowMergeCommits -> {
                            val showAll = viewModel.filter.value
                            // Same toggle rule as ShowAllRefs, applied to the merge-commits
                            // filter.
                            val updated = if (showAll == null || !showAll) true else false
                            dispatchAction(CommitListContract.Action.UpdateFilter(MobileCommitsVm.CommitFilter.ShowMergeCommits(updated)))
                        }
                        is MobileCommitsVm.CommitFilter.Path -> {
                            // Mirrors the CommitName editor but builds Path filters; reset sends
                            // Path(null), and blank text also maps to null.
                            val toolbarTitle = getString(R.string.commit_list_filter_path_name)
                            val deleteClickListener: (v: TextView) -> Unit = {
                                dispatchAction(CommitListContract.Action.UpdateFilter(
                                    MobileCommitsVm.CommitFilter.Path(null))
                                )
                            }
                            val deleteAction = MenuItem.Header.Action(R.string.common_reset, true, visible = true, deleteClickListener)
                            val toolbarItem = MenuItem.Header(toolbarTitle, titleColorRes = R.color.text_primary, onAction = deleteAction)

                            val queryPlaceholder = R.string.commit_list_path_filter_placeholder
                            val input = MenuItem.EditTextItem(viewModel.filter.value ?: "", hint = queryPlaceholder, requestFocus = true, onTextChange = {
                                val name: String? = if (it.isBlank()) null else it
                                dispatchAction(CommitListContract.Action.UpdateFilter(MobileCommitsVm.CommitFilter.Path(name)))
                            })

                            requireActivity().createBottomSheetDialog(
                                mutableListOf(toolbarItem, input)
                            )
                        }
                    }
                }
            }
            // Each empty state sets its icon and message and then shows the view. It stays visible
            // until a Commits model hides it again.
            CommitListContract.ViewModel.EmptyState.NoCommits -> {
                binding!!.emptyState.setMessageRes(R.drawable.ic_commit_24px, R.string.commit_list_empty)
                binding!!.emptyState.visibility = View.VISIBLE
            }
            CommitListContract.ViewModel.EmptyState.NoCommitsWithAppliedFilters -> {
                // This state passes no icon, only the message.
                binding!!.emptyState.setMessageRes(null, R.string.commit_list_no_commits_with_applied_filters)
                binding!!.emptyState.visibility = View.VISIBLE
            }
            CommitListContract.ViewModel.EmptyState.InsufficientPermissions -> {
                binding!!.emptyState.setMessageRes(R.drawable.ic_private_24px, R.string.commits_insufficient_permissions)
                binding!!.emptyState.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Drops the binding reference in onDestroyView() so the next onCreateView inflates a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun createPresenter(): BasePresenter<CommitListContract.Action, CommitListContract.ViewModel> {
        // A branch is built only when both head and ref are present. If only one is present, the
        // presenter gets null and no preselected branch.
        val args = requireArguments()
        val branch : BranchInfo? = if (args.getString("selectedBranchHead") != null &&
            args.getString("selectedBranchRef") != null) {
            BranchInfo(args.getString("selectedBranchHead")!!, args.getString("selectedBranchRef")!!)
        } else {
            null
        }
        // createNavigation is passed as a function reference rather than called here, so the
        // presenter decides when to invoke it.
        return CommitListPresenter(
            this,
            requireContext(),
            args.getString("projectKey")!!,
            args.getString("repositoryName")!!,
            branch,
            this::createNavigation
        )
    }

    companion object
}
