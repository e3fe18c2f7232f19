/*
 * Presents one issue as a selectable backlog card. Each field is a derived property that reads the
 * issue property live, so the card follows changes to the issue. Status name and color are chained
 * from the derived status rather than read from the issue directly.
 */
package circlet.planning.board.issue

import circlet.planning.Issue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class BacklogIssueCardVM(
    override val lifetime: Lifetime,
    private val issue: Property<Issue>
) : SelectableIssueCard(), Lifetimed {
    override val location = derived { issue.live.location }

    override val status = derived { issue.live.status }
    /**
     * This is not an override, so it is reachable only through this type and not through
     * SelectableIssueCard.
     */
    val statusName = derived { status.live.name }
    override val statusColor = derived { status.live.color }

    override val assignee = derived { issue.live.assignee }

    override val title = derived { issue.live.title }

    override val dueDate = derived { issue.live.dueDate }

    override val id = derived { issue.live.id }

    override val subItemsCount = derived { issue.live.subItemsCount }
    override val doneSubItemsCount = derived { issue.live.doneSubItemsCount }
    override val attachmentsCount = derived { issue.live.attachmentsCount }
}
