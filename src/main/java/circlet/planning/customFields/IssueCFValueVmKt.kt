/*
 * Finds and checks issues for issue-valued custom fields. findIssueByText first reads the text as
 * an issue mention and fetches that issue by project key and number. It falls back to the server's
 * text search only when that finds nothing. isIssueAccessible probes access by fetching the issue
 * again, and it treats a failure that carries a message as no access. A type option converts
 * values between single-issue and issue-list fields.
 */
package circlet.planning.customFields

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.issueMentionRe
import circlet.customFields.vm.TypeOption
import circlet.planning.Issue
import circlet.planning.IssueCFType
import circlet.planning.IssueCFValue
import circlet.planning.IssueListCFType
import circlet.planning.IssueListCFValue
import circlet.planning.api.impl.toIssues
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import runtime.RpcException

const val initialCount = 0

private val issueTypeOption: TypeOption.CanBeMultiple =
    TypeOption.CanBeMultiple(
        ::IssueCFType,
        ::IssueListCFType,
        13,
        multipleConversion = { oldValue: CFValue, newType: CFType -> when {
            // Switching to a list wraps the single issue; an empty single value converts to null.
            oldValue is IssueCFValue && newType is IssueListCFType -> oldValue.issue?.let { IssueListCFValue(listOf(it)) }
            // Switching back keeps only the first issue and drops the rest; an empty list gives
            // null.
            oldValue is IssueListCFValue && newType is IssueCFType -> oldValue.issues.firstOrNull()?.let { IssueCFValue(it) }
            else -> null
        } }
    )

suspend fun isIssueAccessible(client: KCircletClient, issue: Issue): Boolean {
    val projectRef = issue.projectRef ?: return false
    return try {
        client.apiService.toIssues().getIssue(ProjectIdentifier.Id(projectRef.id), issue.number)
        true
    } catch (e: RpcException) {
        // Only errors that carry a message count as no access; any other RpcException goes to the
        // caller.
        if (e.info.message == null) throw e
        false
    }
}

suspend fun findIssueByKey(client: KCircletClient, text: String): Issue? {
    val match = issueMentionRe.find(text)
    val parts = match?.groupValues ?: return null

    // Groups 2/3 and 5/6 hold the project key and the issue number of the two mention forms
    val (projectKey, number) = when {
        parts[2].isNotEmpty() && parts[3].isNotEmpty() -> ProjectKey(parts[2].uppercase()).key to parts[3].toInt()
        parts[5].isNotEmpty() && parts[6].isNotEmpty() -> ProjectKey(parts[5].uppercase()).key to parts[6].toInt()
        else -> return null
    }

    // Any failure in the lookup or the resolve means no match, and an archived issue also counts
    // as not found.
    val context = try {
        client.apiService.toIssues().getIssue(ProjectIdentifier.Key(projectKey), number)
    } catch (t: Exception) {
        return null
    }

    val issue = try {
        context.resolveOrThrow()
    } catch (t: Exception) {
        return null
    }

    return if (issue.archived) null else issue
}

suspend fun findIssueByText(client: KCircletClient, text: String): Issue? {
    findIssueByKey(client, text)?.let { return it }
    val findByText = client.apiService.toIssues().findIssue(text, null) ?: return null
    return findByText.resolveOrThrow()
}
