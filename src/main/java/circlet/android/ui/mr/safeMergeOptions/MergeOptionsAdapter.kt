/*
 * Renders merge settings in a RecyclerView, one row per CodeReviewSetting, and turns user taps
 * into calls on the constructor callbacks. getItemViewType maps each setting to an OptionType
 * ordinal, onCreateViewHolder turns that ordinal back into a matching SettingsViewHolder, and
 * onBindViewHolder fills it from the setting. The adapter keeps no UI state of its own: collapse
 * flags, selections and edit mode come from the settings, and toggles only report the requested
 * new value, so a row changes only when the owner submits a new list.
 */
package circlet.android.ui.mr.safeMergeOptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.chat.utils.setEditTextEnabled
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract.CodeReviewSetting
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract.CodeReviewSetting.CommitMessage
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract.CodeReviewSetting.DeleteBranch
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract.CodeReviewSetting.IssueStatuses
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract.CodeReviewSetting.MergeAdvancedOperations
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract.CodeReviewSetting.MergeOperation
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract.CodeReviewSetting.MergeOperations
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract.CodeReviewSetting.Message
import circlet.client.api.GitCommitInfo
import circlet.client.api.IssueStatus
import circlet.planning.IssueRecord
import com.jetbrains.space.R
import com.jetbrains.space.databinding.CodeReviewSuggestedReviewerHeaderBinding
import com.jetbrains.space.databinding.MergeOptionsCommitItemBinding
import com.jetbrains.space.databinding.MergeOptionsRadioGroupItemBinding
import com.jetbrains.space.databinding.MergeOptionsSquashItemBinding

/**
 * Each Boolean callback receives the value the user asked for, not a confirmed state;
 * onIssueStatusesChanged gets a status list plus a String callback handed over by the issue
 * adapter.
 */
class MergeOptionsAdapter(
    val onDeleteBranchChanged: (Boolean) -> Unit,
    val onSquashChanged: (Boolean) -> Unit,
    val onMessageChanged: (Boolean) -> Unit,
    val onAdvancedChanged: (Boolean) -> Unit,
    val onCommitMessageChanged: (Boolean) -> Unit,
    val onCommitSelected: (GitCommitInfo) -> Unit,
    val onIssueSelected: (IssueRecord) -> Unit,
    val onCommitMessageEdited: (Boolean, String) -> Unit,
    val onIssueStatusesChanged: (List<IssueStatus>, (String) -> Unit) -> Unit
) : ListAdapter<CodeReviewSetting, SettingsViewHolder>(MergeOptionsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val context = parent.context
        // viewType is always an OptionType ordinal produced by getItemViewType, so indexing
        // values() recovers the same enum entry on this side.
        return when (OptionType.values()[viewType]) {
            OptionType.DELETE_BRANCH -> SettingsViewHolder.DeleteBranch(context)
            OptionType.OPERATIONS_LIST -> SettingsViewHolder.OperationsList(context)
            OptionType.MESSAGE -> SettingsViewHolder.Message(context)
            OptionType.COMMIT_MESSAGE -> SettingsViewHolder.CommitMessage(context)
            // The nested issue adapter is created once per holder and reused on every later bind,
            // where it is found again by casting binding.list.adapter.
            OptionType.ISSUE_LIST -> SettingsViewHolder.IssueList(context).apply {
                binding.list.adapter = MergeOptionsIssuesAdapter(onIssueSelected)
            }
        }
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is DeleteBranch -> {
                // The cast holds because getItemViewType sends DeleteBranch only to the
                // DELETE_BRANCH holder.
                val binding = (holder as SettingsViewHolder.DeleteBranch).binding
                binding.toggle.isChecked = item.value
                binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                    onDeleteBranchChanged(isChecked)
                }
                binding.branchName.text = item.branchName
                // Tapping anywhere on the row clicks the toggle, which flips it and reaches
                // onDeleteBranchChanged through the listener above.
                binding.root.setOnClickListener {
                    binding.toggle.performClick()
                }
            }
            is MergeOperations -> {
                val binding = (holder as SettingsViewHolder.OperationsList).binding
                // Holders are recycled, so rows from an earlier bind are cleared before the
                // operation rows are inflated again; without this each rebind would append a
                // duplicate set.
                binding.operations.removeAllViews()
                item.operations.forEach { operation ->
                    val view = LayoutInflater.from(binding.operations.context)
                        .inflate(R.layout.merge_options_radio_group_item, null)
                    bindMergeOperation(operation, view)
                    binding.operations.addView(view, binding.operations.childCount)
                }
            }
            is MergeAdvancedOperations -> {
                // MergeAdvancedOperations shares the OperationsList holder with MergeOperations,
                // so it too clears and rebuilds the container on every bind.
                val binding = (holder as SettingsViewHolder.OperationsList).binding
                binding.operations.removeAllViews()
                val headerTitle = item.blockTitle
                val blockCollapsed = item.blockCollapsed
                // The header is optional: with a null blockTitle only the body is drawn, and
                // nothing in this row can ask to flip blockCollapsed.
                if (headerTitle != null) {
                    val header = LayoutInflater.from(binding.operations.context).inflate(R.layout.code_review_suggested_reviewer_header, null)
                    val headerBinding = CodeReviewSuggestedReviewerHeaderBinding.bind(header)
                    val title = headerBinding.title
                    title.setTextColorRes(R.color.primary)
                    title.text = item.blockTitle
                    headerBinding.iconView.setImageResource(if (blockCollapsed) R.drawable.ic_chevron_down else R.drawable.ic_chevron_up)
                    // Reports the opposite of the bound flag, e.g. a collapsed block sends false;
                    // the chevron changes only after a new list arrives.
                    headerBinding.rootLayout.setOnClickListener { onAdvancedChanged(!item.blockCollapsed) }
                    binding.operations.addView(header, binding.operations.childCount)
                }
                // When collapsed, only the header, if any, stays in the container.
                if (!blockCollapsed) {
                    item.operations.forEach { operation ->
                        val view = LayoutInflater.from(binding.operations.context)
                            .inflate(R.layout.merge_options_radio_group_item, null)
                        bindMergeOperation(operation, view)
                        binding.operations.addView(view, binding.operations.childCount)
                    }
                    item.autoSquash?.let { autoSquash ->
                        val view = LayoutInflater.from(binding.operations.context)
                            .inflate(R.layout.merge_options_squash_item, null)
                        val viewBinding = MergeOptionsSquashItemBinding.bind(view)
                        viewBinding.title.text = autoSquash.title
                        viewBinding.optionDescription.text = autoSquash.description
                        val squashCollapsed = item.squashCollapsed
                        viewBinding.expandButton.setImageResource(if (squashCollapsed) R.drawable.ic_chevron_down else R.drawable.ic_chevron_up)
                        viewBinding.expandButton.setOnClickListener { onSquashChanged(!item.squashCollapsed) }
                        val squashPlan = autoSquash.squashPlan
                        val squashList = squashPlan?.items
                        // The commit list shows only when the plan has at least one item and the
                        // squash section is expanded; a null plan, an empty list or a collapsed
                        // section hides the container.
                        if (!squashList.isNullOrEmpty() && !squashCollapsed) {
                            viewBinding.container.show()
                            // The lambda parameter item shadows the outer setting here, so inside
                            // it refers to a squash plan entry.
                            squashPlan!!.items.forEach { item ->
                                val squashView = LayoutInflater.from(viewBinding.root.context).inflate(R.layout.merge_options_commit_item, null)
                                val squashViewBinding = MergeOptionsCommitItemBinding.bind(squashView)
                                // Short form of the commit hash
                                squashViewBinding.commitHash.text = item.commit.id.take(7)
                                // Tapping a hash hands the full commit to onCommitSelected.
                                squashViewBinding.commitHash.setOnClickListener {
                                    onCommitSelected(item.commit)
                                }
                                squashViewBinding.commitMessage.text = item.commit.message
                                viewBinding.container.addView(squashView, viewBinding.container.childCount)
                            }
                        } else {
                            viewBinding.container.hide()
                        }
                        // The checkbox is freshly inflated with no listener yet, so setting its
                        // state before attaching the listener fires no callback during binding.
                        viewBinding.checkbox.isChecked = autoSquash.autoSquash
                        viewBinding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                            onMessageChanged(isChecked)
                        }
                        // Both the checkbox and a row tap go to onMessageChanged; the row tap
                        // sends the negation of the bound autoSquash value, e.g. true becomes
                        // false.
                        viewBinding.root.setOnClickListener { onMessageChanged(!autoSquash.autoSquash) }
                        binding.operations.addView(view, binding.operations.childCount)
                    }
                }
            }
            is CommitMessage -> {
                val binding = (holder as SettingsViewHolder.CommitMessage).binding
                val header = binding.collapseHeader
                val title = header.title
                title.setTextColorRes(R.color.primary)
                title.text = item.blockTitle
                header.iconView.setImageResource(if (item.blockCollapsed) R.drawable.ic_chevron_down else R.drawable.ic_chevron_up)
                header.rootLayout.setOnClickListener {
                    onCommitMessageChanged(!item.blockCollapsed)
                }
                // Message, divider and edit button are hidden together when the block is
                // collapsed, while the header stays visible so it can be expanded again.
                binding.message.isVisible = !item.blockCollapsed
                binding.divider.isVisible = !item.blockCollapsed
                binding.editButton.isVisible = !item.blockCollapsed
                binding.message.setText(item.message)
                binding.message.setHint(R.string.merge_edit_commit_message)
                setEditTextEnabled(binding.message, item.isEditing)
                binding.editButton.setOnClickListener {
                    // Passes the bound editing flag with the text as currently typed, leaving the
                    // owner to decide whether this click starts or ends editing.
                    onCommitMessageEdited(item.isEditing, binding.message.text.toString())
                }
                binding.editButton.setImageResource(if (item.isEditing) 2131165539 else R.drawable.ic_pencil)
            }
            is Message -> {
                (holder as SettingsViewHolder.Message).binding.messageTitle.text = item.text
            }
            is IssueStatuses -> {
                val binding = (holder as SettingsViewHolder.IssueList).binding
                binding.statusTitle.text = item.blockTitle
                val adapter = binding.list.adapter as? MergeOptionsIssuesAdapter
                // The callback is reassigned on each bind and forwards the status list and
                // selection function unchanged; if the list holds some other adapter, the safe
                // cast makes both this step and the submit a no-op.
                adapter?.onIssueStatusSelected = { allStatuses, onSelected ->
                    onIssueStatusesChanged(allStatuses, onSelected)
                }
                adapter?.submitList(item.issues)
            }
        }
    }

    /**
     * The when has no else branch, so every CodeReviewSetting subtype must be listed; both
     * operation kinds map to OPERATIONS_LIST, which is why one holder type serves two setting
     * types.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is DeleteBranch -> OptionType.DELETE_BRANCH.ordinal
            is MergeOperations -> OptionType.OPERATIONS_LIST.ordinal
            is MergeAdvancedOperations -> OptionType.OPERATIONS_LIST.ordinal
            is Message -> OptionType.MESSAGE.ordinal
            is CommitMessage -> OptionType.COMMIT_MESSAGE.ordinal
            is IssueStatuses -> OptionType.ISSUE_LIST.ordinal
        }
    }

    private companion object {
        /**
         * Shared by both operation branches; fills one radio row and routes selection to the
         * operation's own onSelect rather than to an adapter callback.
         */
        fun bindMergeOperation(operation: MergeOperation, view: View) {
            val group = MergeOptionsRadioGroupItemBinding.bind(view)
            group.root.setOnClickListener {
                operation.onSelect()
            }
            group.title.text = operation.title
            group.message.text = operation.desc
            val isSelected = operation.isSelected
            group.optionToggle.isChecked = isSelected
            // A selected toggle is disabled so the user cannot uncheck it; only unselected toggles
            // can be tapped, and checking one calls onSelect.
            group.optionToggle.isEnabled = !isSelected
            group.optionToggle.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) operation.onSelect()
                // The description follows the toggle, so it is visible only under the checked
                // operation.
                group.message.isVisible = isChecked
            }
            group.message.isVisible = isSelected
        }
    }
}
