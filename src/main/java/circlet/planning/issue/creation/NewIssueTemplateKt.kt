/*
 * Builds an issue draft from a NewIssueTemplate by converting each template value into the
 * identifier, key or input form that createIssueDraft takes, then resolving the request with
 * resolveOrThrow.
 */
package circlet.planning.issue.creation

import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatusIdentifier
import circlet.client.api.PR_Project
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.getProfileIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.m2.getChannelKey
import circlet.planning.ChecklistIdentifier
import circlet.planning.PlanningTagIdentifier
import circlet.planning.SprintIdentifier
import circlet.planning.api.impl.toIssues
import circlet.platform.client.resolveOrThrow
import circlet.platform.workspaces.CoreWorkspace
import circlet.workspaces.Workspace

/**
 * The workspace must be a CoreWorkspace, because the cast on the next line throws
 * ClassCastException for any other Workspace.
 */
public suspend fun newIssueDraft(workspace: Workspace, project: PR_Project, template: NewIssueTemplate) {
    val coreWorkspace = workspace as CoreWorkspace<*>
    val issues = coreWorkspace.client.api.toIssues()
    val projectId = project.toProjectIdentifier()
    // A missing status stays null rather than falling back to a default.
    val statusId = template.status?.let { IssueStatusIdentifier.Id(it.id) }
    // A missing summary becomes an empty name.
    val summary = template.summary ?: ""
    val assigneeId = template.assignee?.getProfileIdentifier()
    // The channel key is looked up through the client's arenaManager only when the template
    // carries a message.
    val channelKey = template.message?.getChannelKey(coreWorkspace.client.arenaManager)
    issues.createIssueDraft(
        project = projectId,
        status = statusId,
        name = summary,
        body = template.description,
        attachments = template.attachments,
        parent = assigneeId,
        dueDate = template.dueDate,
        tags = template.tags.map { PlanningTagIdentifier.Id(it.id) },
        checklist = template.checklists.map { ChecklistIdentifier.Id(it.id) },
        sprints = template.sprints.map { SprintIdentifier.Id(it.id) },
        issues = template.parents.map { IssueIdentifier.Id(it.id) },
        customFields = template.customFields.map {
            // Each entry destructures into a field and its input; the input is converted with
            // inputValue() and paired with the field id.
            val (field, inputValue) = it
            CustomFieldInputValue(inputValue.inputValue(), field.id)
        },
        source = channelKey
    ).resolveOrThrow()
}
