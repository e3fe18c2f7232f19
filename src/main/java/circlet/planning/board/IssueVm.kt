/*
 * Wraps one issue reference in reactive properties for a board, covering the issue itself, its
 * status and its assignee, each resolved through the client. When a move callback is given, it
 * also subscribes to move events of the issue's project for the given lifetime and forwards those
 * that concern this issue. The properties live as long as the lifetime passed in.
 */
package circlet.planning.board

import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.refToProjectIdentifier
import circlet.planning.Issue
import circlet.planning.IssueEvent
import circlet.planning.IssueEventType
import circlet.planning.Issues
import circlet.planning.api.impl.toIssues
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMap

open class IssueVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    override val issueRef: Ref<Issue>,
    val moveEnabled: Boolean,
    private val onMove: ((Ref<PR_Project>, Int) -> Unit)? = null
) : Lifetimed, LightweightIssueVm {

    override val issueProperty: Property<Issue> = issueRef.refProperty()
    /**
     * Resolves the reference on every access and throws if it cannot be resolved, while
     * issueProperty stays reactive.
     */
    val issue: Issue get() = issueRef.resolveOrThrow()

    /**
     * Reads the issue and then the status reference it holds, so the value follows both a changed
     * issue and a changed status.
     */
    val statusProperty = derived(this, false) {
        read(read(issueProperty).status.refProperty())
    }

    /**
     * Switches to the assignee's own property whenever the issue changes, and yields nullProperty
     * while the issue has no assignee.
     */
    val assigneeProperty = flatMap(issueProperty) { issue ->
        issue.assignee?.let { it.refProperty() } ?: nullProperty
    }
    init {
        // Reports moves of this issue to another project through the callback
        if (onMove != null) {
            // The project filter is computed inside this lambda, from the issue as it resolves
            // when the lambda runs.
            durableFlux(lifetime, client, {
                client.apiService.toIssues().watchIssueEvents(
                    it,
                    listOf(this.issue.projectRef.refToProjectIdentifier()),
                    listOf(IssueEventType.MOVE)
                )
            }, { event ->
                if (event is IssueEvent.MoveIssueEvent && event.issueId == this.issueRef.id) {
                    // Passes the target project and position; events for other issues of the same
                    // project were dropped by the id check above.
                    onMove.invoke(event.newProject, event.position)
                }
            })

        }
    }
    companion object: KLogging()
}
