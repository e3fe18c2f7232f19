/*
 * Abstract view model for editing one issue within a workspace and lifetime. Subclasses supply the
 * reactive properties and sub-models for each field, along with setters for summary, description
 * and due date. Permission checks read the loaded project and ask the workspace's permissions. An
 * overdue flag is derived from the status and due-date properties, and a form-error model shares
 * this model's lifetime.
 */
package circlet.planning.issue.editing

import circlet.client.api.PR_ProjectComplete
import circlet.common.permissions.ProjectRight
import circlet.planning.board.IssueCustomFieldsVm
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.isDateBefore
import circlet.platform.api.today
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.getValueOrThrow

public abstract class IssueEditingVM(
    public val workspace: Workspace,
    public override val lifetime: Lifetime
) : Lifetimed {
    public abstract val canEdit: Property<Boolean>

    public abstract val status: IssueEditingStatusVM
    public abstract val assignee: IssueEditingAssigneeVM
    public abstract val dueDate: Property<KotlinXDate?>
    public abstract val description: Property<String?>
    public abstract val summary: Property<String?>
    public abstract val sprints: IssueEditingSprintsVM
    public abstract val parents: IssueEditingParentsVM
    public abstract val subItems: IssueEditingSubItemsVM
    public abstract val tags: IssueEditingTagsVM
    public abstract val topics: IssueEditingTopicsVM
    public abstract val customFields: IssueCustomFieldsVm
    public abstract val checklists : IssueEditingChecklistsVM

    public abstract fun setSummary(summary : String)
    public abstract fun setDescription(description : String)
    public abstract fun setDueDate(dueDate : KotlinXDateImpl?)

    public abstract val projectLoading: LoadingProperty<PR_ProjectComplete>

    public fun hasProjectRight(right: ProjectRight): Boolean {
        // A null loaded project yields false, so the workspace permission lookup runs only when a
        // project is present.
        return (projectLoading.value.getValueOrThrow()?.let { workspace.permissions.hasProjectRight(it, right) }) ?: false
    }

    // True while the issue is unresolved and its due date lies before today.
    public val lazyVm: Lazy<Property<Boolean>> = lazy {
        // The derived property is built only when lazyVm is first accessed, and it is tied to this
        // model; values obtained through read inside the block are its inputs.
        derived(this@IssueEditingVM, false) {
            val issueStatus = read(status.status)
            // A missing status is treated like a resolved one, so an issue with no status or a
            // resolved status is never flagged, even if it was due last week.
            if (issueStatus == null || issueStatus.resolved) {
                return@derived false
            }
            val date = read(dueDate)
            return@derived date != null && date.isDateBefore(today())
        }
    }

    public val formErrors = IssueFormErrorVm(lifetime)
}
