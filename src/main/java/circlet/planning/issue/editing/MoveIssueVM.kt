/*
 * Lifetimed view model whose suspending doMove returns the selected target project as a Ref.
 */
package circlet.planning.issue.editing

import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class MoveIssueVM : Lifetimed {
    override val lifetime: Lifetime get() = TODO()

    suspend fun doMove(): Ref<*> {
        val targetProject: Ref<*>? = throw NullPointerException()
        // A null target raises IllegalStateException with this message.
        return checkNotNull(targetProject) { "No target project selected" }
    }
}
