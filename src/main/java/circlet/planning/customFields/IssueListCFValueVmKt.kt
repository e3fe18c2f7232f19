package circlet.planning.customFields

import circlet.planning.Issue
import circlet.planning.IssueListCFValue
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow

// Returns the ids of the referenced issues that the client cannot access.
internal suspend fun issueListCfAccessible(client: KCircletClient, value: IssueListCFValue): Set<String> {
    val listValue = value ?: return emptySet()
    // An unresolvable reference throws here, so one bad entry fails the whole check instead of
    // being skipped.
    val issues = listValue.issues.mapNotNull { issueRef ->
        val issue = issueRef.resolveOrThrow()
        if (isIssueAccessible(client, issue).not()) issueRef else null
    }
    // Duplicate references to the same issue collapse into one id.
    return issues.map { it.id }.toSet()
}
