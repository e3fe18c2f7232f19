/*
 * Starts issue tag loading: for a given lifetime and issue, it launches an IssueTagLoader in the
 * background context, which later updates the shared tag list property.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.runtime.backgroundContext
import circlet.android.ui.chat.ChatContract
import circlet.planning.Issue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.PropertyImpl

/**
 * Обработчик обновления лейблов на элементе списка сообщений.
 */
internal class IssueLoadHandler(
    private val issueTags: PropertyImpl<List<ChatContract.IssueTag>>,
    private val context: Context
) : (Lifetime, Issue) -> Unit {
    override fun invoke(lifetime: Lifetime, issue: Issue) {
        // The coroutine is launched on the given lifetime, and the loader receives that same
        // lifetime for the subscriptions it makes.
        lifetime.launch(backgroundContext, block = IssueTagLoader(lifetime, issue, issueTags, context))
    }
}
