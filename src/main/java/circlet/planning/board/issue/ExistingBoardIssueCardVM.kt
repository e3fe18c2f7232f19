/*
 * Presents one existing issue as a board card. Each field is a derived property that reads the
 * issue property live, so every field recomputes when the issue changes. Status name and color
 * come from the derived status. The card adds description, tags, built-in and custom fields, and
 * the latest attachment.
 */
package circlet.planning.board.issue

import circlet.planning.Issue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class ExistingBoardIssueCardVM(
    override val lifetime: Lifetime,
    private val issue: Property<Issue>
) : Lifetimed, IssueCardVM {
    override val status = derived { issue.live.status }
    val statusName = derived { status.live.name }
    val assignee = derived { issue.live.assignee }
    val title = derived { issue.live.title }
    val description = derived { issue.live.description }
    /**
     * This is null when the issue has no attachments; otherwise it is the final element of the
     * attachments list.
     */
    val lastAttachment = derived { issue.live.attachments.lastOrNull() }
    val attachmentsCount = derived { issue.live.attachmentsCount }
    val dueDate = derived { issue.live.dueDate }
    val subItemsCount = derived { issue.live.subItemsCount }

    override val statusColor = derived { status.live.color }
    override val location = derived { issue.live.location }
    override val id = derived { issue.live.id }

    override val tags = derived { issue.live.tags }

    override val doneSubItemsCount = derived { issue.live.doneSubItemsCount }
    override val builtInFields = derived { issue.live.builtInFields }
    override val customFields = derived { issue.live.customFields }
}
