/*
 * Declares the board metrics event group and its events. Each event is a singleton MetricsEvent
 * whose init block attaches columns through shared helpers such as addProjectIdColumn, addBoardId
 * and addSprintId. Kotlin runs an object's init the first time the object is accessed, so an event
 * has its columns once it is first referenced. The three sprint-issue events get their column set
 * by extending BoardIssueMetricsEvent, while the other events list their columns inline.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.addProjectIdColumn

object BoardEvents : MetricsEventGroup("boards", "Board events") {

    /**
     * Base for events about one issue on a board. Its init runs before any subclass body, so
     * AddIssue, MoveIssue and RemoveIssue all get project, board, sprint, swimlane and issue
     * columns in this call order, and none of them adds its own.
     */
    abstract class BoardIssueMetricsEvent(
        name: String,
        description: String,
    ) : MetricsEvent(
        group = BoardEvents,
        name = name,
        description = description,
    ) {
        init {
            addProjectIdColumn()
            addBoardId()
            addSprintId()
            // The swimlane is recorded here as a long ID, unlike the pattern-checked string
            // swimlaneKey used by the swimlane toggle events.
            longColumn("swimlaneId", description = "Swimlane ID")
            addIssueId()
        }
    }

    object CreateBoard : MetricsEvent(
        group = BoardEvents,
        name = "create-board-in-project",
        description = "Create board",
    ) {
        init {
            addProjectIdColumn()
            addBoardId()
        }
    }

    object EnableSwimlanes : MetricsEvent(
        group = BoardEvents,
        name = "enable-swimlane",
        description = "Swimlanes enabled on a board",
    ) {
        init {
            addProjectIdColumn()
            addBoardId()
            addSwimlaneKey(SwimlaneKeyFieldNamePattern)
        }
    }

    object DisableSwimlanes : MetricsEvent(
        group = BoardEvents,
        name = "disable-swimlane",
        description = "Swimlanes disabled from a board",
    ) {
        init {
            addProjectIdColumn()
            // Unlike EnableSwimlanes and ChangeSwimlane, disabling attaches no swimlane key.
            addBoardId()
        }
    }

    object ChangeSwimlane : MetricsEvent(
        group = BoardEvents,
        name = "change-swimlane-field",
        description = "Swimlane field is changed",
    ) {
        init {
            addProjectIdColumn()
            addBoardId()
            addSwimlaneKey(SwimlaneKeyFieldNamePattern)
        }
    }

    object AddIssue : BoardIssueMetricsEvent(
        name = "add-issue-to-sprint",
        description = "Add issue to sprint",
    )

    /**
     * Built directly on MetricsEvent, so it carries only project and issue IDs, without the board,
     * sprint and swimlane columns of BoardIssueMetricsEvent.
     */
    object UpdateIssueSprints : MetricsEvent(
        group = BoardEvents,
        name = "update-issue-sprints",
        description = "Update issue sprints",
    ) {
        init {
            addProjectIdColumn()
            addIssueId()
        }
    }

    object MoveIssue : BoardIssueMetricsEvent(
        name = "board-mod-change-position",
        description = "Move issue in a sprint",
    )

    object RemoveIssue : BoardIssueMetricsEvent(
        name = "remove-issue-from-sprint",
        description = "Remove issue from sprint",
    )

    object RemoveBoard : MetricsEvent(
        group = BoardEvents,
        name = "remove-board-in-project",
        description = "Archive board",
    ) {
        init {
            addProjectIdColumn()
            addBoardId()
        }
    }

    object CreateSprint : MetricsEvent(
        group = BoardEvents,
        name = "add-sprint",
        description = "Add sprint",
    ) {
        init {
            addProjectIdColumn()
            addBoardId()
            addSprintId()
        }
    }

    object RemoveSprint : MetricsEvent(
        group = BoardEvents,
        name = "remove-sprint",
        description = "Remove sprint",
    ) {
        init {
            addProjectIdColumn()
            addBoardId()
            addSprintId()
        }
    }

    object IssueCardFieldsChanged : MetricsEvent(
        group = BoardEvents,
        name = "issue-card-fields-changed",
        description = "Fields for issue cards are changed",
    ) {
        init {
            addProjectIdColumn()
            addBoardId()
            // These two counters record how many fields of each kind a card shows, not which
            // fields they are.
            intCounterColumn(name = "builtInFieldsCount", description = "The number of built-in fields to show on a card")
            intCounterColumn(name = "customFieldsCount", description = "The number of custom fields to show on a card")
        }
    }
}
