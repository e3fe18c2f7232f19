/*
 * Suspending function object over a Lifetimed that keeps the ChatListVm it was built with.
 */
package circlet.m2.contacts3

import libraries.coroutines.extra.Lifetimed

internal class ContactsArenaLambda(val vm: ChatListVm) : suspend (Lifetimed) -> Unit {
    override suspend fun invoke(p1: Lifetimed) {
        throw null!!
    }

   }
