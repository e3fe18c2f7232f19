/*
 * Shows the details of one code review, picked by the reviewId navigation argument, as a list of
 * sections in a RecyclerView with a bar of action buttons below it. Taps in the list and on the
 * buttons become Contract actions sent through dispatchAction. The presenter answers with
 * ViewModel variants, and renderViewModel applies each one: it fills the list, opens dialogs or
 * child sheets, rebuilds the button bar or pops the back stack. The view binding exists only
 * between onCreateView and onDestroyView, and renderViewModel dereferences it with !!, so it must
 * only run while a view exists. The list adapter outlives views and is reattached in each
 * onViewCreated.
 */
package circlet.android.ui.mr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.showFragmentAlertDialog
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.mr.actionSelect.ActionSelectionFragment
import circlet.android.ui.mr.reviewerSelection.ReviewerSelectionFragment
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsFragment
import com.jetbrains.space.R
import com.jetbrains.space.databinding.CodeReviewActionButtonBinding
import com.jetbrains.space.databinding.FragmentCodeReviewDetailsBinding
import libraries.klogging.KLogging
import mobile.code.review.model.MobileReviewUserAction

/**
 * Acts as the View side of the contract: it only forwards user input as actions and draws whatever
 * ViewModel the presenter emits.
 */
class MergeRequestDetailsFragment : BaseFragment<MergeRequestDetailsContract.Action, MergeRequestDetailsContract.ViewModel>(), MergeRequestDetailsContract.View {

    companion object : KLogging()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * destroyed view hierarchy.
     */
    private var binding: FragmentCodeReviewDetailsBinding? = null
    /**
     * Built once in the first onViewCreated and, unlike binding, not cleared in onDestroyView.
     */
    private var adapter: ReviewDetailsAdapter? = null
    /**
     * Navigation arguments are read lazily; only reviewId is used, when the presenter is created.
     */
    private val navArgs: MergeRequestDetailsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Because onDestroyView nulls the binding, each new view lifecycle inflates a fresh layout
        // here; attachToRoot is false because the returned root is attached by the fragment
        // manager.
        if (binding == null) {
            binding = FragmentCodeReviewDetailsBinding.inflate(inflater, container, false)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created once and kept across view recreation; each new RecyclerView is
        // wired up to it.
        if (adapter == null) {
            adapter = ReviewDetailsAdapter(
                onReviewersHeaderClick = {
                    ReviewerSelectionFragment.newInstance(it.reviewId, null).show(childFragmentManager, "ReviewerSelectionFragment")
                },
                onReviewerClick = {
                    if (it.canRemove) {
                        // When the fragment is detached, activity is null and no sheet is shown.
                        // Otherwise the sheet holds a header with the reviewer's name, a divider,
                        // one remove button run on the UI thread, and bottom spacing.
                        activity?.let { context ->
                            context.createBottomSheetDialog(
                                listOf(
                                    MenuItem.Header(it.name, context.getString(R.string.message_is_reviewer), null, R.color.text_default),
                                    MenuItem.Divider(false),
                                    MenuItem.Button(
                                        ContextCompat.getDrawable(context, R.drawable.ic_trash),
                                        context.getString(R.string.code_review_remove_reviewer),
                                        clickListener = ActionThread.UI to { dispatchAction(MergeRequestDetailsContract.Action.RemoveReviewer(it)) }
                                    ),
                                    MenuItem.VerticalSpace(resources.getDimensionPixelSize(R.dimen.space_default), ContextCompat.getColor(context, R.color.separator_menu_item))
                                )
                            )
                        }
                    }
                },
                onReviewersToggle = {
                    dispatchAction(MergeRequestDetailsContract.Action.ChangeSuggestedReviewersCollapse(it))
                },
                onSuggestedReviewerClick = {
                    dispatchAction(MergeRequestDetailsContract.Action.AddSuggestedReviewer(it))
                },
                onAuthorClick = {
                    dispatchAction(MergeRequestDetailsContract.Action.OpenProfileScreen(it.id))
                },
                onIssueClick = {
                    dispatchAction(MergeRequestDetailsContract.Action.OpenIssueScreen(it.issueId, it.projectId))
                },
                onExternalIssueClick = {
                    dispatchAction(MergeRequestDetailsContract.Action.OpenExternalIssue(it.url))
                },
                onIssuesToggle = {
                    dispatchAction(MergeRequestDetailsContract.Action.ChangeIssueCollapse(it))
                },
                onDescriptionToggle = {
                    dispatchAction(MergeRequestDetailsContract.Action.ChangeDescriptionCollapse(it))
                },
                onQualityGatesToggle = {
                    dispatchAction(MergeRequestDetailsContract.Action.ChangeQualityGatesCollapse(it))
                },
                onLinkAction = { ruleId, newState ->
                    dispatchAction(MergeRequestDetailsContract.Action.ChangeQualityGateRuleCollapse(ruleId, newState))
                },
                onTitleEdit = { isEditing, title, newTitle, titleVm ->
                    dispatchAction(MergeRequestDetailsContract.Action.ChangeTitleEditState(isEditing, title, newTitle, titleVm))
                }
            )
        }
        with(binding!!.codeReviewElements) {
            // The this@ label is needed because, inside with(RecyclerView), a bare adapter would
            // mean the RecyclerView's own property, so this line assigns the fragment's adapter to
            // the list.
            adapter = this@MergeRequestDetailsFragment.adapter
            setupRecyclerView()
        }
    }

    override fun createPresenter(): BasePresenter<MergeRequestDetailsContract.Action, MergeRequestDetailsContract.ViewModel> =
        MergeRequestDetailsPresenter(navArgs.reviewId, requireActivity(), this, this::createNavigation)

    override fun renderViewModel(vm: MergeRequestDetailsContract.ViewModel) {
        val viewModel = vm
        when (viewModel) {
            is MergeRequestDetailsContract.ViewModel.ConnectivityViewProgress -> {
                // True starts the initial loading indicator and false ends it.
                if (viewModel.isLoading) {
                    binding!!.connectivityView.startInitialLoading()
                }
                else {
                    binding!!.connectivityView.finishInitialLoading()
                }
            }

            is MergeRequestDetailsContract.ViewModel.ConnectivityViewError -> {
                // A failed load ends the initial loading; the items already shown stay.
                binding!!.connectivityView.finishInitialLoading()
            }
            is MergeRequestDetailsContract.ViewModel.Elements -> {
                // If the adapter does not exist yet, because no view has been created, these items
                // are dropped.
                adapter?.submitList(viewModel.items)
            }
            is MergeRequestDetailsContract.ViewModel.Finish -> {
                // The presenter is told OnClose before the screen leaves; if the activity is
                // already gone, nothing is popped.
                dispatchAction(MergeRequestDetailsContract.Action.OnClose)
                activity?.findNavControllerForActivity()?.popBackStack()
            }
            is MergeRequestDetailsContract.ViewModel.ChangesNotSaved -> {
                // With no activity the whole render call returns and no toast is shown.
                val context = activity ?: return
                Toast.makeText(context, R.string.code_review_data_changed, Toast.LENGTH_SHORT).show()
            }
            is MergeRequestDetailsContract.ViewModel.Toast -> {
                val context = activity ?: return

                Toast.makeText(context, viewModel.message, Toast.LENGTH_SHORT).show()

            }
            is MergeRequestDetailsContract.ViewModel.MergeOptions -> {
                MergeOptionsFragment.newInstance(viewModel.projectId, viewModel.projectKey, viewModel.reviewNumber).let {
                    // The model is set on the sheet instance after newInstance and before show, so
                    // the sheet has it when it first displays.
                    it.viewModel = viewModel.vm
                    it.show(childFragmentManager, "MergeOptions")
                }
            }
            is MergeRequestDetailsContract.ViewModel.CancelConfirmationDialog -> {
                // The dry-run flag selects all four strings together; for example, with isDryRun
                // true the dialog uses the dry-run title and the positive button reads
                // code_review_actions_cancel.
                val isDryRun = viewModel.isDryRun
                val text = if (isDryRun) R.string.code_review_cancel_dry_run_review_description else R.string.code_review_cancel_review_text_description
                val actionText = if (isDryRun) R.string.code_review_actions_cancel else R.string.code_review_cancel_review_action
                val cancelText = if (isDryRun) R.string.code_review_cancel_dry_run_review_negative else R.string.code_review_cancel_review_negative
                val title = if (isDryRun) R.string.code_review_cancel_dry_run_review_title else R.string.code_review_cancel_review_title
                showFragmentAlertDialog(
                    title = getString(title),
                    message = getString(text),
                    positiveButton = DialogButton(getString(actionText)) { viewModel.action() },
                    negativeButton = DialogButton(getString(cancelText)) {}
                )
            }
            is MergeRequestDetailsContract.ViewModel.AddQualityGatesReviewer -> {
                ReviewerSelectionFragment.newInstance(viewModel.reviewId, viewModel.listState).show(childFragmentManager, "QualityGateReviewers")
            }
            is MergeRequestDetailsContract.ViewModel.AuthorActions -> {
                // The bar is shown and emptied first, so each render replaces every button instead
                // of appending to the old ones.
                binding!!.reviewActionsContainer.show()
                binding!!.reviewActionsContainer.removeAllViews()
                viewModel.actions.forEach { actionGroup ->
                    val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.code_review_action_button, null)
                    val itemBinding = CodeReviewActionButtonBinding.bind(itemView)

                    // Shared by the chevron and by the whole button when the main entry has no
                    // action of its own.
                    val openActionSelection = {
                        ActionSelectionFragment.newInstance(actionGroup.supplementary) { action ->
                            dispatchAction(MergeRequestDetailsContract.Action.AuthorAction(action))
                        }.show(childFragmentManager, "actionSelection")
                    }

                    // Each button is freshly inflated, so bindActionButton never has to undo an
                    // earlier binding on it.
                    itemBinding.bindActionButton(actionGroup, openActionSelection)

                    itemBinding.root.setSingleClickListener {
                        // A main action is dispatched directly; when it is null, tapping the
                        // button opens the sheet of supplementary actions instead.
                        actionGroup.main.action?.let {
                            dispatchAction(MergeRequestDetailsContract.Action.AuthorAction(it))
                        } ?: openActionSelection()
                    }
                    // A spacer 8dp wide and 1dp high goes before every button except the first;
                    // three groups give five children: button, space, button, space, button.
                    if (binding!!.reviewActionsContainer.childCount > 0) {
                        binding!!.reviewActionsContainer.addView(Space(requireContext()), LinearLayout.LayoutParams(8.dpToPx().toInt(), 1.dpToPx().toInt()))
                    }
                    // Weight 1 on every button makes the buttons share the remaining width
                    // equally.
                    binding!!.reviewActionsContainer.addView(itemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                }
            }
            is MergeRequestDetailsContract.ViewModel.ReviewerActions -> {
                // Built the same way as the author bar; only the dispatched action type differs.
                binding!!.reviewActionsContainer.show()
                binding!!.reviewActionsContainer.removeAllViews()
                viewModel.actions.forEach { actionGroup ->
                    val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.code_review_action_button, null)
                    val itemBinding = CodeReviewActionButtonBinding.bind(itemView)

                    val openActionSelection = {
                        ActionSelectionFragment.newInstance(actionGroup.supplementary) { reviewer ->
                            dispatchAction(MergeRequestDetailsContract.Action.ReviewerAction(reviewer))
                        }.show(childFragmentManager, "actionSelection")
                    }

                    itemBinding.bindActionButton(actionGroup, openActionSelection)

                    itemBinding.root.setSingleClickListener {
                        actionGroup.main.action?.let {
                            dispatchAction(MergeRequestDetailsContract.Action.ReviewerAction(it))
                        } ?: openActionSelection()
                    }
                    if (binding!!.reviewActionsContainer.childCount > 0) {
                        binding!!.reviewActionsContainer.addView(Space(requireContext()), LinearLayout.LayoutParams(8.dpToPx().toInt(), 1.dpToPx().toInt(), 0f))
                    }
                    binding!!.reviewActionsContainer.addView(itemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                }
            }
            is MergeRequestDetailsContract.ViewModel.NoActions -> {
                // Hiding and clearing the bar removes any buttons left over from an earlier author
                // or reviewer state.
                binding!!.reviewActionsContainer.hide()
                binding!!.reviewActionsContainer.removeAllViews()
            }
        }
    }

    /**
     * Generic over the action type, so author and reviewer groups are styled by the same code.
     */
    private fun <T> CodeReviewActionButtonBinding.bindActionButton(actionGroup: MobileReviewUserAction.Grouped<T>, openActionSelection: () -> Unit) {
        // One colour resource from the style tints the label, the chevron and the separator.
        val colorId = ReviewColorUtils.getColorThemeForAction(actionGroup.main.style)

        labelText.text = actionGroup.main.title
        labelText.setTextColorRes(colorId)

        // The filled backgrounds are used when the main entry has an action, and the no-action
        // variants when it does not; both when blocks cover all three styles.
        val backgroundId = if (actionGroup.main.action != null) {
            when (actionGroup.main.style) {
                MobileReviewUserAction.Style.SUCCESS -> R.drawable.bg_default_button_action
                MobileReviewUserAction.Style.DESTRUCTIVE -> R.drawable.bg_default_button_danger
                MobileReviewUserAction.Style.PRIMARY -> R.drawable.bg_default_button_normal
            }
        } else {
            when (actionGroup.main.style) {
                MobileReviewUserAction.Style.SUCCESS -> R.drawable.bg_no_action_accent_button
                MobileReviewUserAction.Style.DESTRUCTIVE -> R.drawable.bg_no_action_button_danger
                MobileReviewUserAction.Style.PRIMARY -> R.drawable.bg_no_action_button_neutral
            }
        }

        root.setBackgroundResource(backgroundId)

        // With no supplementary actions the button is only its label, so the chevron and the
        // separator are hidden.
        if (actionGroup.supplementary.isEmpty()) {
            chevronDown.hide()
            separator.hide()
        }
        else {
            chevronDown.show()
            chevronDown.setImageTint(colorId)
            // With a main action, the chevron is a separate tap target for the sheet, and the
            // separator divides it from the label.
            if (actionGroup.main.action != null) {
                chevronDown.isEnabled = true
                separator.show()
                separator.setBackgroundTint(colorId)
                chevronDown.setOnClickListener {
                    openActionSelection()
                }
            }
            else {
                // With no main action, the root click already opens the sheet, so the chevron is
                // disabled, the separator is hidden and the label gets plain wrap-content layout
                // params.
                separator.hide()
                chevronDown.isEnabled = false
                labelText.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onDestroyView() {
        // The binding is dropped before the superclass teardown, so later code never reaches views
        // from this destroyed hierarchy.
        binding = null
        super.onDestroyView()
    }
}
