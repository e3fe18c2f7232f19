/*
 * Resolves or loads the issue's status and project references as properties and subscribes an
 * IssueTagBuilder to their merged changes, so the tag list is rebuilt as each one arrives. The
 * subscription is bound to the lifetime given at construction.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.ui.chat.ChatContract
import circlet.planning.Issue
import circlet.platform.client.circlet.platform.client.resolveOrLoadRefToProperty
import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.merge

/**
 * Асинхронно загружает данные о задаче, связанной с сообщением и обновляет лейблы.
 */
internal class IssueTagLoader(
    private val lifetime: Lifetime,
    private val issue: Issue,
    private val issueTags: PropertyImpl<List<ChatContract.IssueTag>>,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope argument is ignored; the lifetime passed at construction is used for
     * resolving and observing.
     */
    override suspend fun invoke(ignore: CoroutineScope) {
        val statusProperty = lifetime.resolveOrLoadRefToProperty(issue.status)
        val projectProperty = lifetime.resolveOrLoadRefToProperty(issue.projectRef)
        // Merging lets one observer react to either property. IssueTagBuilder rereads both and
        // acts only when both are loaded.
        merge(
            listOf(
                statusProperty,
                projectProperty
            )
        ).observe(
            IssueTagBuilder(
                statusProperty = statusProperty,
                projectProperty = projectProperty,
                issue = issue,
                issueTags = issueTags,
                context = context
            ),
            lifetime
        )
    }
}
