/*
 * Given a lifetimed owner and a client arena, returns the arena's live ARecord records, bound to
 * the owner's lifetime, typed as Any?.
 */
package circlet.m2.contacts3

import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetimed

internal class ChatListVmRecordsLambda : Function2<Lifetimed, ClientArena, Any?> {
    override fun invoke(p1: Lifetimed, p2: ClientArena): Any? = p2.recordsLive<ARecord>(p1.lifetime, true)
}
