/*
 * Provides the shared create flow for new-issue view models. createIssue checks the loaded
 * project, summary, description and status in that order, and records the project in the user's
 * recent create defaults. It then hands off to the subclass's doCreateIssue. Subclasses call
 * setupErrorHandling so that project-loading failures reach the form errors or the errors signal,
 * and isReady reports whether the status list has loaded.
 */
package circlet.planning.issue.creation

import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.planning.CreateIssueDefaults
import circlet.planning.Issue
import circlet.planning.PlanningProfileSettings
import circlet.planning.ProjectCreateIssueDefaults
import circlet.planning.attachments.AttachmentsHandlingVM
import circlet.planning.issue.editing.IssueEditingVM
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.Signal
import runtime.reactive.getValueOrThrow
import runtime.reactive.immutable
import runtime.reactive.isLoaded
import runtime.reactive.live
import runtime.validation.reportValidationError

/**
 * Shared length limit for summary and description: 65535 characters pass and 65536 fail.
 */
private const val MAX_TEXT_LENGTH = 65535

abstract class BaseNewIssueVM(
    workspace: Workspace,
    lifetime: Lifetime
) : IssueEditingVM(workspace, lifetime), AttachmentsHandlingVM {
    companion object : KLogging()

    /**
     * Receives project-loading failures that have no cause.
     */
    val errors = Signal.create<Throwable>()

    /**
     * Each validator returns an error message or null, and createIssue throws on the first
     * non-null message.
     */
    private val summaryValidators: List<(summary: String) -> String?> = listOf(
        { summary ->
            when {
                // Checked before isBlank, so "" gets this message while "   " falls through to the
                // whitespace message.
                summary.isEmpty() -> "${"Summary".capitalize()} cannot be empty"
                summary.isBlank() -> "${"Summary".capitalize()} should not contain whitespace only"
                else -> null
            }
        },
        { summary ->
            when {
                summary.length > MAX_TEXT_LENGTH -> "Summary is too long (max. $MAX_TEXT_LENGTH characters)"
                else -> null
            }
        }
    )

    private val descriptionValidators = listOf<(String) -> String?>(
        { text ->
            when {
                text.length > MAX_TEXT_LENGTH -> "Description is too long (max. $MAX_TEXT_LENGTH characters)"
                else -> null
            }
        }
    )

    val live = immutable(false)

    val isReady = live { status.statuses.live.isLoaded() }

    /**
     * A missing project, invalid text or missing status ends the call with a validation error
     * tagged by field name, before any setting is written.
     */
    suspend fun createIssue(): Ref<Issue>? {
        val project = projectLoading.value.getValueOrThrow()?.project?.resolveOrThrow()
            ?: reportValidationError("Project is required", "Project")

        summaryValidators.forEach { validator ->
            validator(summary.value.orEmpty())?.let { errorMessage ->
                throw reportValidationError(errorMessage, "Summary")
            }
        }

        descriptionValidators.forEach { validator ->
            validator(description.value.orEmpty())?.let { errorMessage ->
                throw reportValidationError(errorMessage, "Description")
            }
        }

        val status = this.status.status.value
            ?: reportValidationError("Status is required", "Status")

        val profileSettings = workspace.profileSettings
        @Suppress("UNCHECKED_CAST")
        val defaultsSetting = profileSettings.mutablePropertyFor(PlanningProfileSettings.createIssueDefaults, null) as MutableProperty<CreateIssueDefaults>
        val defaults = defaultsSetting.value

        val key = project.key
        // An existing entry for this project keeps its external prefix, otherwise a new entry with
        // no prefix is made. Either way the last flag is set to false.
        val currentProjectDefaults = defaults.byProject.firstOrNull { it.projectKey == key }?.let {
            ProjectCreateIssueDefaults(it.projectKey, it.externalIssuePrefix, false)
        } ?: ProjectCreateIssueDefaults(key, null, false)

        // Moves this project to the end and keeps at most four others. For example, [A,B,C,D,E,F]
        // with key C becomes [A,B,D,E,C]. The setting is saved before doCreateIssue runs, so it
        // stays even if creation fails.
        defaultsSetting.value = CreateIssueDefaults((defaults.byProject.filterNot { it.projectKey == key }.take(4) + listOf(currentProjectDefaults)))

        return doCreateIssue(project, status)
    }

    abstract suspend fun doCreateIssue(project: PR_Project, status: IssueStatus): Ref<Issue>?

    /**
     * Routes failures of the project loading to the form errors or the errors signal, as
     * ExistingIssueVM does with its project state.
     */
    protected fun setupErrorHandling() {
        projectLoading.forEach(circlet.planning.issue.creation.setupErrorHandling(this), lifetime)
    }
}
