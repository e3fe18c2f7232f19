/*
 * Binds IssueCFVm entries into issue card rows. Each card shows an assignee avatar or a
 * placeholder, a status chip, the due date, sub-task progress and tags, and a tap calls
 * onIssueAction with QuickActionsHelper.ISSUE. Every view property is set in both outcomes of its
 * check, because holders are recycled between issues.
 */
package circlet.android.ui.documents.checklists

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.planning.board.IssueCFVm
import circlet.platform.api.format
import circlet.platform.api.formatDate
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R

@StabilityInferred(parameters = 0)
internal class ChecklistIssueListAdapter(
  internal val projectId: String,
  private val imageLoader: ImageLoader,
  internal val onIssueAction: (IssueCFVm, String) -> Unit
) : ListAdapter<IssueCFVm, RecyclerView.ViewHolder>(IssueListDiffCallback()) {

  /**
   * bindLifetime runs before the avatar load, which reads vh.lifetimeSource and requires it to be
   * non-null.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as IssueListItemHolder
    val vm = getItem(position)
    vh.bindLifetime(vm.lifetime)
    // Only the Issue holder case is handled; onCreateViewHolder creates nothing else.
    when(vh) {
      is IssueListItemHolder.Issue -> with(vh.binding) {
        extraLabel.text = vm.issue.title
        val assignee = vm.assigneeProperty.value

        // Each branch sets the image tint and the name colour, so a recycled holder does not keep
        // the other branch's look. Clearing the tint lets the avatar show its own colours.
        if (assignee != null) {
          issueCardAssignee.imageTintList = null
          imageLoader.loadImage(
            lifetime = vh.lifetimeSource!!,
            type = ImageType.SimpleAvatarImage(view = issueCardAssignee, profile = assignee)
          )
          titleLabel.text = assignee.username
          titleLabel.setTextColor(ContextCompat.getColor(titleLabel.context, R.color.Black))
        } else {
          issueCardAssignee.setImageResource(R.drawable.ic_outline_anonymous)
          issueCardAssignee.setImageTint(R.color.Disabled)
          issueCardAssignee.tag = null
          titleLabel.setText(R.string.not_assigned)
          titleLabel.setTextColor(ContextCompat.getColor(titleLabel.context, R.color.Disabled))
        }

        val status = vm.statusProperty.value
        // A missing status hides the chip with INVISIBLE, which keeps its space. A present status
        // makes it visible with colours resolved from the status.
        if (status == null) issueCardStatus.isInvisible = true
        else with(issueCardStatus) {
          text = status.name
          backgroundTintList = ColorStateList.valueOf(ColorUtils.resolveStatusColor(status, context, R.color.board_issue_padding_color))
          setTextColor(ColorUtils.resolveNullableStatusColor(status, context, R.color.board_issue_padding_color))
          show()
        }

        // formatDate is reached only for a non-null due date. With none, the text is null and so
        // shows empty, the label is hidden, and its colour is set to Disabled.
        with(subtitleLabel) {
          text = vm.issue.dueDate?.formatDate()
          isVisible = text.isNotEmpty()
          setTextColor(ContextCompat.getColor(context, if (vm.issue.dueDate == null) R.color.Disabled else R.color.Foreground))
        }

        val tags = vm.issue.tags.map { it.resolveOrThrow() }

        authorLabel.run {
          val resources = context.resources

          // The label is hidden when either count is null or the total is 0 or less. Otherwise,
          // for example, 2 done of 5 formats issue_sub_tasks with (2, 5).
          val subTasksText = with(vm.issue) { subItemsCount to doneSubItemsCount }.let { (subItems, doneSubItems) ->
            when {
              subItems == null || doneSubItems == null || subItems <= 0 -> null

              else -> resources.getString(R.string.issue_sub_tasks, doneSubItems, subItems)
            }
          }

          text = subTasksText
          isVisible = subTasksText != null
        }

        // With no tags the label shows not_configured in the disabled colour, the tag icon is
        // hidden and the padding background is removed. Otherwise the tag names are joined with ",
        // ", for example "bug, ui".
        if (tags.isEmpty()) {
          countLabel.run {
            text = context.getString(R.string.not_configured)
            setTextColor(ContextCompat.getColor(context, R.color.Disabled))
          }
          issueCardTagsIcon.isVisible = false
          detailsLayout.background = null
        } else {
          countLabel.run {
            text = tags.joinToString(", ") { it.name }
            setTextColor(ContextCompat.getColor(context, R.color.BackgroundInversed))
          }
          issueCardTagsIcon.isVisible = true
          detailsLayout.setBackgroundResource(R.drawable.assignment_issue_padding)
        }
        itemLayout.setOnClickListener {
          onIssueAction(vm, QuickActionsHelper.ISSUE)
        }
      }
    }
  }

  /**
   * viewType is ignored; every row is an Issue holder built from the parent's context.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    return IssueListItemHolder.Issue(context)
  }
}
