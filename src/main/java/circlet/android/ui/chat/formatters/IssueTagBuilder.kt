/*
 * Adds or replaces the tag for one issue in a shared tag list once both the issue's status and its
 * project have loaded. It runs on every change of either source, ignores the argument and rereads
 * both properties. A partial load therefore returns early, and a later call completes the tag.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import androidx.core.content.ContextCompat
import circlet.android.ui.chat.ChatContract
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.planning.Issue
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

/**
 * Обновляет лейблы с информацией о связанной задаче. Заменяет локальное значение на обновленное по идентификатору.
 */
internal class IssueTagBuilder(
    private val statusProperty: Property<LoadingValue<IssueStatus>>,
    private val projectProperty: Property<LoadingValue<PR_Project>>,
    private val issue: Issue,
    private val issueTags: PropertyImpl<List<ChatContract.IssueTag>>,
    private val context: Context
) : (LoadingValue<*>) -> Unit {
    override fun invoke(ignore: LoadingValue<*>) {
        val status = statusProperty.value
        val project = projectProperty.value
        // Until both are Loaded nothing changes. For example, a loaded status with a project still
        // loading leaves the list untouched.
        if (status !is LoadingValue.Loaded || project !is LoadingValue.Loaded) return
        val v = project.value
        // The displayed id is derived from the project key and the issue number.
        val taskId = v.key.taskKey(issue.number)
        val updatedTags = issueTags.value.toMutableList()
        // Only the first tag with the same issue id is removed, and the new tag is appended. A
        // replaced tag therefore moves to the end of the list.
        val tag = updatedTags.firstOrNull { it.id == issue.id }
        if (tag != null) {
            updatedTags.remove(tag)
        }
        val issueStatus = status.value
        updatedTags.add(
            ChatContract.IssueTag(
                // ресурсы цвета для закрытой и открытой задачи
                color = ContextCompat.getColor(context, if (issueStatus.resolved) 2131034825 else 2131034139),
                id = issue.id,
                stringId = taskId,
                title = issue.title,
                projectId = v.projectId,
                resolved = issueStatus.resolved
            )
        )
        // The edited copy is assigned back as a whole; the previous list object is not modified.
        issueTags.value = updatedTags
    }
}
