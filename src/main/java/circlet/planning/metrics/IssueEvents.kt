/*
 * Declares the metrics events reported for issue actions, each as a nested MetricsEvent subclass
 * tied to the IssueEvents group, plus the enums whose values fill their enum columns. Every event
 * class has a companion object whose init block builds one instance and, inside apply, declares
 * that event's columns in order: project and issue identifiers, counters, pattern-restricted
 * strings, booleans and enum properties. Kotlin runs a companion init when its class is first
 * initialized, so each event's declarations run once, when that event class is initialized, and
 * not when IssueEvents itself is. For enum columns the trailing lambda picks the reported value:
 * some events map a constant to its id string, others to the constant's declared name.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.addProjectIdColumn

/**
 * Every event in this object belongs to the "issues" group. The name passed to each event below is
 * the key it is reported under, so renaming one splits its history into two series.
 */
object IssueEvents : MetricsEventGroup(
    name = "issues",
    description = "Issue events"
) {
    /**
     * Reports an issue creation with project, issue tracker and issue columns, plus where it was
     * created under issueSource; this enumProperty call is the only one in the group passed true
     * as its fourth argument.
     */
    class Create : MetricsEvent(
        group = IssueEvents,
        name = "create-issue",
        description = "Create new issue"
    ) {
        companion object {
            init {
                // The instance built here only carries the column declarations made inside apply;
                // apply's result is discarded and not kept in any field.
                Create().apply {
                    addProjectIdColumn("projectId", "Project ID")
                    addIssueTrackerId()
                    addIssueId()
                    // Maps each IssueOrigin to its id, so creating through CLONE is reported as
                    // "issue-clone" rather than the constant name "CLONE".
                    enumProperty(IssueOrigin::class, "issueSource", "Where the issue was created", true) { it.id }
                }
            }
        }
    }

    /**
     * Covers a single-issue edit: fieldsChanged holds how many fields changed, while firstField
     * names only the first of them, so later changed fields are not named in the event.
     */
    class Edit : MetricsEvent(
        group = IssueEvents,
        name = "edit-issue",
        description = "Edit one issue, batch editing is measured separately"
    ) {
        companion object {
            init {
                Edit().apply {
                    addProjectIdColumn("projectId", "Project ID")
                    addIssueTrackerId()
                    addIssueId()
                    intColumn("fieldsChanged", "How many fields were changed")
                    // Declared with the same EditableIssueFieldNamePattern as BatchEdit's
                    // firstField, so changing that pattern affects both events.
                    stringColumnWithPattern("firstField", "Name of the first changed field", EditableIssueFieldNamePattern)
                }
            }
        }
    }

    /**
     * Unlike Edit, this event declares no issue tracker or issue id columns, because one event
     * covers the whole batch and batchSize carries how many issues were in it.
     */
    class BatchEdit : MetricsEvent(
        group = IssueEvents,
        name = "batch-edit-issue",
        description = "Edit a batch of issues"
    ) {
        companion object {
            init {
                BatchEdit().apply {
                    addProjectIdColumn("projectId", "Project ID")
                    // This is declared with intCounterColumn, whereas fieldsChanged is declared with
                    // intColumn. Keep that split if the columns are reordered or copied.
                    intCounterColumn("batchSize", "How many issues are edited")
                    intColumn("fieldsChanged", "How many fields were changed")
                    stringColumnWithPattern("firstField", "Name of the first changed field", EditableIssueFieldNamePattern)
                }
            }
        }
    }

    /**
     * Delete and Resolve declare the same three identifier columns and nothing else, so only their
     * event names tell them apart in the reported data.
     */
    class Delete : MetricsEvent(
        group = IssueEvents,
        name = "delete-issue",
        description = "Delete an issue"
    ) {
        companion object {
            init {
                Delete().apply {
                    addProjectIdColumn("projectId", "Project ID")
                    addIssueTrackerId()
                    addIssueId()
                }
            }
        }
    }

    /**
     * Same column set and order as Delete; adding a column here does not add it to Delete.
     */
    class Resolve : MetricsEvent(
        group = IssueEvents,
        name = "resolve-issue",
        description = "Resolve an issue"
    ) {
        companion object {
            init {
                Resolve().apply {
                    addProjectIdColumn("projectId", "Project ID")
                    addIssueTrackerId()
                    addIssueId()
                }
            }
        }
    }

    class AddAttachments : MetricsEvent(
        group = IssueEvents,
        name = "issue-attachment-add",
        description = "Add attachment to an issue"
    ) {
        companion object {
            init {
                AddAttachments().apply {
                    addProjectIdColumn("projectId", "Project ID")
                    addIssueTrackerId()
                    addIssueId()

                    // Declared as a counter column, so one event can report several attachments
                    // added at once, e.g. dropping three files reports 3.
                    intCounterColumn("attachmentsCount", "Number of attachments")
                }
            }
        }
    }

    /**
     * Declares the same columns as AddAttachments, including the attachmentsCount counter, so the
     * event name is what separates additions from removals.
     */
    class RemoveAttachments : MetricsEvent(
        group = IssueEvents,
        name = "issue-attachment-removed",
        description = "Add attachment to an issue"
    ) {
        companion object {
            init {
                RemoveAttachments().apply {
                    addProjectIdColumn("projectId", "Project ID")
                    addIssueTrackerId()
                    addIssueId()

                    intCounterColumn("attachmentsCount", "Number of attachments")
                }
            }
        }
    }

    /**
     * The three time tracking events name their project column "project" instead of "projectId"
     * and declare no issue tracker column, so queries joining them with the other issue events
     * must use that column name.
     */
    class IssueTimeTrackingAdded : MetricsEvent(
        group = IssueEvents,
        name = "issue-timetrack-added",
        description = "Add time tracking item for issue"
    ) {
        companion object {
            init {
                IssueTimeTrackingAdded().apply {
                    addIssueId()
                    addProjectIdColumn("project", "Project")
                    // Duration in minutes as a plain int column, not a counter; e.g. a 90-minute
                    // entry reports 90.
                    intColumn("ttDuration", "Duration in minutes")
                }
            }
        }
    }

    class IssueTimeTrackingUpdated : MetricsEvent(
        group = IssueEvents,
        name = "issue-timetrack-updated",
        description = "Update time tracking item for issue"
    ) {
        companion object {
            init {
                IssueTimeTrackingUpdated().apply {
                    addIssueId()
                    addProjectIdColumn("project", "Project")
                    intColumn("ttDuration", "Duration in minutes")
                }
            }
        }
    }

    /**
     * Carries only the issue and project, so the duration of the removed entry is not reported.
     */
    class IssueTimeTrackingDeleted : MetricsEvent(
        group = IssueEvents,
        name = "issue-timetrack-deleted",
        description = "Delete time tracking item for issue"
    ) {
        companion object {
            init {
                IssueTimeTrackingDeleted().apply {
                    addIssueId()
                    addProjectIdColumn("project", "Project")
                }
            }
        }
    }

    // id is the value reported to metrics
    enum class IssueEditOrigin(val id: String) {
        /**
         * Only UIEditToggle uses this enum, so ISSUE_BODY is sent as "issue-body" and never as its
         * constant name.
         */
        ISSUE_HEADER("issue-header"),
        ISSUE_BODY("issue-body")
    }

    /**
     * Declares the same columns as IssueMove, with source and target projects in separate columns;
     * this one is reported when a move is prepared, IssueMove when it is carried out.
     */
    class IssueMoveDraft : MetricsEvent(
        group = IssueEvents,
        name = "issue-move-draft",
        description = "Prepare a draft for moving issue to another project"
    ) {
        companion object {
            init {
                IssueMoveDraft().apply {
                    addIssueId()
                    addProjectIdColumn("projectFrom", "Original project")
                    addProjectIdColumn("projectTo", "New project")
                }
            }
        }
    }

    class IssueMove : MetricsEvent(
        group = IssueEvents,
        name = "issue-move",
        description = "Move issue to another project"
    ) {
        companion object {
            init {
                IssueMove().apply {
                    addIssueId()
                    addProjectIdColumn("projectFrom", "Original project")
                    addProjectIdColumn("projectTo", "New project")
                }
            }
        }
    }

    /**
     * Has no project or issue columns; the only thing reported is which edit toggle was used.
     */
    class UIEditToggle : MetricsEvent(
        group = IssueEvents,
        name = "edit-toggle",
        description = "Toggle issue editing"
    ) {

        companion object {

            init {
                UIEditToggle().apply {
                    enumProperty(IssueEditOrigin::class, "origin", "Which issue edit toggle was used", false) { it.id }
                }
            }
        }
    }

    /**
     * createdIssueCount and updatedIssueCount are separate counters, so an import that creates 3
     * issues and updates 2 reports 3 and 2, not a total of 5.
     */
    class IssuesImported : MetricsEvent(
        group = IssueEvents,
        name = "issues-imported",
        description = "Issues were imported"
    ) {
        companion object {
            init {
                IssuesImported().apply {
                    addProjectIdColumn("projectId", "Project ID")
                    addIssueTrackerId()
                    // The meaning of the three boolean arguments comes from longColumn(), which is not
                    // declared in this file. Keep their order if this call is edited.
                    longColumn(
                        "importTransactionId",
                        "Import Transaction ID",
                        false,
                        true,
                        false
                    )
                    intCounterColumn("createdIssueCount", "Number of issues that were created during import")
                    intCounterColumn("updatedIssueCount", "Number of issues that were updated during import")
                }
            }
        }
    }

    /**
     * Records which entry of the issue "more" menu was chosen, without any project or issue
     * columns.
     */
    class UIIssueMoreMenuAction : MetricsEvent(
        group = IssueEvents,
        name = "issue-more-menu-action",
        description = "Use 'more' menu for issue actions"
    ) {
        companion object {

            init {
                UIIssueMoreMenuAction().apply {
                    // IssueMoreMenuAction is mapped through its value property, not its name.
                    enumProperty(IssueMoreMenuAction::class, "action", "Which action is selected", false) { it.value }
                }
            }
        }
    }

    /**
     * This and the following filter events pass group, name and description positionally, in the
     * same order as the named arguments used elsewhere; swapping the two strings would change the
     * key the event is reported under.
     */
    class IssueQuickFilterApplied : MetricsEvent(
        IssueEvents,
        "issue-quick-filter",
        "A quick filter is applied to the issue list"
    ) {
        companion object {

            init {
                IssueQuickFilterApplied().apply {
                    // Both enum columns report each constant's declared name, so renaming an
                    // IssueFilteringOrigin or IssueQuickFilter constant changes the values
                    // reported from then on.
                    enumProperty(IssueFilteringOrigin::class, "origin", "A component where the filter was applied", false) { it.name }
                    enumProperty(IssueQuickFilter::class, "filter", "Name of the applied filter", false) { it.name }
                }
            }
        }
    }

    /**
     * The saved quick filter events (applied, created, edited, deleted) declare only the origin
     * column, so which saved filter was involved is not reported.
     */
    class IssueSavedQuickFilterApplied : MetricsEvent(
        IssueEvents,
        "saved-issue-quick-filter-applied",
        "A quick filter is applied to the issue list"
    ) {
        companion object {
            init {
                IssueSavedQuickFilterApplied().apply {
                    enumProperty(IssueFilteringOrigin::class, "origin", "A component where the filter was applied", false) { it.name }
                }
            }
        }
    }

    class IssueSavedQuickFilterCreated : MetricsEvent(
        IssueEvents,
        "saved-issue-quick-filter-created",
        "A quick filter is created to the issue list"
    ) {
        companion object {
            init {
                IssueSavedQuickFilterCreated().apply {
                    enumProperty(IssueFilteringOrigin::class, "origin", "A component where the filter was created", false) { it.name }
                }
            }
        }
    }

    class IssueSavedQuickFilterEdited : MetricsEvent(
        IssueEvents,
        "saved-issue-quick-filter-edited",
        "A quick filter is edited to the issue list"
    ) {
        companion object {
            init {
                IssueSavedQuickFilterEdited().apply {
                    enumProperty(IssueFilteringOrigin::class, "origin", "A component where the filter was edited", false) { it.name }
                }
            }
        }
    }

    class IssueSavedQuickFilterDeleted : MetricsEvent(
        IssueEvents,
        "saved-issue-quick-filter-deleted",
        "A quick filter is deleted to the issue list"
    ) {
        companion object {
            init {
                IssueSavedQuickFilterDeleted().apply {
                    enumProperty(IssueFilteringOrigin::class, "origin", "A component where the filter was deleted", false) { it.name }
                }
            }
        }
    }

    class IssueSystemFieldVisibilityChanged : MetricsEvent(
        group = IssueEvents,
        name = "issue-system-field-visibility-changed",
        description = "Change visibility of issue"
    ) {

        companion object {

            init {
                IssueSystemFieldVisibilityChanged().apply {
                    addProjectIdColumn("projectId", "Project id")
                    // The field column is bound to a constant enumeration of the six listed names;
                    // a system field outside these names has no entry in the pattern, so add its
                    // name here when such a field gains a visibility toggle.
                    stringColumnWithPattern(
                        "field",
                        "Name of the field",
                        MetricsEvent.constantEnumerationPattern(
                            "assignee",
                            "tag",
                            "parent-issue",
                            "checklist",
                            "board-sprints",
                            "due-date"
                        )
                    )
                    // True when the field was hidden, false when it was shown again.
                    boolean("hidden", "If the field became hidden")
                }
            }
        }
    }

    /**
     * IssueFilterAdded and IssueFilterRemoved share IssueFilterNamePattern, which
     * IssueMatrixReportRequested also uses for its axes, so changing that pattern affects all of
     * these columns at once.
     */
    class IssueFilterAdded : MetricsEvent(
        IssueEvents,
        "issue-filter-added",
        "A filter is added to issue list header"
    ) {
        companion object {
            init {
                IssueFilterAdded().apply {
                    stringColumnWithPattern("filter", "A name of filter for issues", IssueFilterNamePattern)
                }
            }
        }
    }

    class IssueFilterRemoved : MetricsEvent(
        IssueEvents,
        "issue-filter-removed",
        "A filter is removed from issue list header"
    ) {
        companion object {
            init {
                IssueFilterRemoved().apply {
                    stringColumnWithPattern("filter", "A name of filter for issues", IssueFilterNamePattern)
                }
            }
        }
    }

    /**
     * Expression filter events use IssueExpressionFilterNamePattern instead of
     * IssueFilterNamePattern, and also record the component where the filter was applied.
     */
    class IssueExpressionFilterAdded : MetricsEvent(
        IssueEvents,
        "issue-expression-filter-added",
        "A filter is added to the issue search expression"
    ) {
        companion object {

            init {
                IssueExpressionFilterAdded().apply {
                    enumProperty(IssueFilteringOrigin::class, "origin", "A component where the filter was applied", false) { it.name }
                    stringColumnWithPattern("filter", "A name of filter for issues", IssueExpressionFilterNamePattern)
                }
            }
        }
    }

    class IssueExpressionFilterRemoved : MetricsEvent(
        IssueEvents,
        "issue-expression-filter-removed",
        "A filter is removed from the issue search expression"
    ) {
        companion object {

            init {
                IssueExpressionFilterRemoved().apply {
                    enumProperty(IssueFilteringOrigin::class, "origin", "A component where the filter was applied", false) { it.name }
                    stringColumnWithPattern("filter", "A name of filter for issues", IssueExpressionFilterNamePattern)
                }
            }
        }
    }

    /**
     * Reports IssueOrigin by id under "origin", whereas Create reports it under "issueSource";
     * cancelled separates a dialog closed without creating an issue from one that led to creation.
     */
    class UICreateDialog : MetricsEvent(
        group = IssueEvents,
        name = "dialog-create-issue",
        description = "Use dialog to create issue"
    ) {

        companion object {

            init {
                UICreateDialog().apply {
                    enumProperty(IssueOrigin::class, "origin", "Where UI button was activated", false) { it.id }
                    boolean("cancelled", "If the new issue creation was cancelled")
                }
            }
        }
    }

    // id is the value reported to metrics
    enum class IssueOrigin(val id: String) {
        /**
         * Shared by Create and UICreateDialog; ids can differ from constant names, as CLONE shows,
         * so a new constant needs its own id, and changing an existing id splits its reported
         * series.
         */
        GLOBAL_ISSUE_LIST("global-issue-list"),
        ISSUE_LIST("issue-list"),
        ISSUE_SCREEN("issue-screen"),
        BOARD_COLUMN_HEADER("board-column-header"),
        GLOBAL("global"),
        CHAT("chat"),
        TODO("todo"),
        CLONE("issue-clone"),
        ISSUE_LIST_SHORTCUT("issue-list-shortcut"),
        CODE_BROWSER("code-browser"),
        SWIMLANE("swimlane")
    }

    /**
     * Both the sorting parameter and the order are reported by constant name, so renaming a
     * constant in either enum changes the reported value.
     */
    class IssueListSortedAction : MetricsEvent(
        group = IssueEvents,
        name = "issues-sorted",
        description = "List of issues is sorted"
    ) {
        companion object {
            init {
                IssueListSortedAction().apply {
                    enumProperty(IssueSortingParameter::class, "parameter", "A parameter by which issues are sorted", false) { it.name }
                    enumProperty(SortingOrder::class, "order", "Order of sorting. Ascending: earlier -> later, A-Z. Descending: later -> earlier, Z-A.", false) { it.name }
                }
            }
        }
    }

    class IssueListGroupedAction : MetricsEvent(
        group = IssueEvents,
        name = "issues-grouped",
        description = "List of issues is grouped"
    ) {
        companion object {
            init {
                IssueListGroupedAction().apply {
                    enumProperty(IssueGroupingParameter::class, "parameter", "A parameter by which issues are grouped", false) { it.name }
                }
            }
        }
    }

    /**
     * Records only the project in which fields were reordered, not which fields moved or their new
     * order.
     */
    class IssueFieldCustomOrder : MetricsEvent(
        group = IssueEvents,
        name = "issue-field-custom-order",
        description = "Manually order fields in a project"
    ) {
        companion object {
            init {
                IssueFieldCustomOrder().apply {
                    addProjectIdColumn("projectId", "Project id")
                }
            }
        }
    }

    class IssueListExportRequested : MetricsEvent(
        group = IssueEvents,
        name = "issue-list-export-requested",
        description = "Request issue list export"
    ) {
        companion object {
            init {
                IssueListExportRequested().apply {
                    addProjectIdColumn("projectId", "Project id")
                    // Size of the exported list; e.g. exporting 120 issues as CSV reports 120 here
                    // and "CSV" in format.
                    intCounterColumn("issueCount", "Number of issues in exported list")
                    enumProperty(IssueReportFormat::class, "format", "Requested report format", false) { it.name }
                }
            }
        }
    }

    class IssueMatrixReportRequested : MetricsEvent(
        group = IssueEvents,
        name = "issue-matrix-report-requested",
        description = "Request issue matrix report"
    ) {
        companion object {
            init {
                IssueMatrixReportRequested().apply {
                    addProjectIdColumn("projectId", "Project id")
                    // Row and column axes are issue field names declared with
                    // IssueFilterNamePattern, the same pattern as the list header filter events.
                    stringColumnWithPattern("rowAxis", "A name of issue field used for rows", IssueFilterNamePattern)
                    stringColumnWithPattern("columnAxis", "A name of issue field used for columns", IssueFilterNamePattern)
                    // rowCount and columnCount give the size of the result, e.g. a report with 4
                    // rows and 7 columns reports 4 and 7.
                    intCounterColumn("rowCount", "Number of rows in resulting issue matrix report")
                    intCounterColumn("columnCount", "Number of columns in resulting issue matrix report")
                    enumProperty(IssueReportFormat::class, "format", "Requested report format", false) { it.name }
                }
            }
        }
    }

    /**
     * Both export events report this enum by constant name, so API, CSV and XLSX are the stored
     * values and renaming a constant changes them.
     */
    enum class IssueReportFormat {
        API,
        CSV,
        XLSX
    }
}
