@file:JvmName("IssueCFTypeKt")

package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.findRecord

fun Issue.formatIssue(): String {
    // Without a resolver the project is not looked up and the raw id is shown.
    val project: PR_Project? = projectRef.resolver?.let { findRecord(projectRef, it) }
    // Example: project key plus number gives the task key; otherwise the issue id is used.
    val key = project?.key?.taskKey(number) ?: id
    return "$key | $title"
}

fun Ref<Issue>.formatIssueRef(): String {
    val issue = resolver?.let { findRecord(this, it) }
    return when (issue) {
        // An unresolved reference shows only its id.
        null -> id
        else -> issue.formatIssue()
    }
}
