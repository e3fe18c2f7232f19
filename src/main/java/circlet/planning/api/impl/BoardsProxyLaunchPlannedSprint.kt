/*
 * Public entry point that runs launchPlannedSprintResult inside decorator.call, passing all three
 * arguments through unchanged.
 */
package circlet.planning.api.impl

import circlet.planning.SprintIdentifier

suspend fun BoardsProxy.launchPlannedSprint(moveUnresolvedIssuesFromCurrentSprint: Boolean, notifySubscribers: Boolean, sprint: SprintIdentifier?) {
        decorator.call { launchPlannedSprintResult(moveUnresolvedIssuesFromCurrentSprint, notifySubscribers, sprint) }
    }
