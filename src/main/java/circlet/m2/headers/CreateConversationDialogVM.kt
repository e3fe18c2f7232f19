/*
 * Lifetimed view model for the conversation-creation dialog, exposing a suspending create call.
 */
package circlet.m2.headers

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class CreateConversationDialogVM : Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()

    suspend fun create() {
        TODO()
    }
}
