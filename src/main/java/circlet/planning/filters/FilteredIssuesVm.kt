package circlet.planning.filters

import circlet.planning.board.IssueVmWithCustomFields
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient

// Resolves the topic and sprint refs of all issues in one batch, timed as "IssuePredicateRefs".
internal suspend fun resolveRefsOrFetch(client: KCircletClient, list:  ArrayList<IssuePredicateRefs<IssueVmWithCustomFields>>) {
    val mark = UserTiming.startMark("IssuePredicateRefs")
    try {
        // Topic and sprint refs are resolved in a single call so the batch is fetched together
        // instead of per issue.
        client.arenaManager.resolveRefs(list.map { it.topics } + list.map { it.sprints })
    } finally {
        UserTiming.reportWithoutData(mark)
    }
}
