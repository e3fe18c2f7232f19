package circlet.planning.board.settings

import circlet.client.api.PR_Project
import circlet.planning.issues.defaultIssueTrackerProperty
import circlet.planning.issues.issueTrackerScope
import circlet.platform.api.Ref
import runtime.reactive.awaitLoaded

// Waits for the project's default issue tracker and resolves its scope.
internal fun BoardCardsSettingsVm.customFieldsProp(project: Ref<PR_Project>): suspend () -> Any? = {
    project.defaultIssueTrackerProperty(lifetime).awaitLoaded(lifetime).issueTrackerScope()
}
