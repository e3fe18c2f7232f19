/*
 * Lifetimed view model for inviting members to a conversation.
 */
package circlet.m2.headers

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class InviteMembersToConversationVM : Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()
}
