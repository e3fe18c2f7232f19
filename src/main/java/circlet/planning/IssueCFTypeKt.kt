/*
 * Formats issues as a key, a bar and the title, and falls back to the raw id when the project or
 * issue cannot be resolved.
 */
@file:JvmName("IssueCFTypeKt")

package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.findRecord

fun Issue.formatIssue(): String {
    val project: PR_Project? = projectRef.resolver?.let { it.findRecord(projectRef) as PR_Project? }
    // With a resolved project the key comes from taskKey on its key and the issue number;
    // otherwise the issue id is used.
    val key = project?.key?.taskKey(number) ?: id
    return "$key | $title"
}

fun Ref<Issue>.formatIssueRef(): String {
    val issue = resolver?.let { it.findRecord(this) as Issue? }
    return when (issue) {
        null -> id
        else -> issue.formatIssue()
    }
}
