/*
 * Resolves user chat contacts over the people arena, looking up loaded profiles by username and
 * fetching missing usernames from the server in one batch. The constructor prefix is passed to
 * profileContact, while keys use user/, matching toUserKey.
 */
package circlet.m2.contacts.type

import circlet.client.api.PeopleArena
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.createProfiles
import circlet.m2.contacts.M2ArenaContactResolver
import circlet.m2.contacts2.profileContact
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.collections.toHashMap
import libraries.coroutines.extra.Lifetime

internal class M2ContactProfileResolver(
    lifetime: Lifetime,
    client: KCircletClient,
    persistent: Boolean,
    private val prefix: String
) : M2ArenaContactResolver<TD_MemberProfile>(lifetime, client, persistent) {

    override fun getKeyPrefix(): String = "user/"

    override fun findRecord(username: String, records: List<TD_MemberProfile>): ChatContactRecord? {
        return records.firstOrNull { it.username == username }?.let { Ref<TD_MemberProfile>(it.id, it.arenaId, client.arena).profileContact(prefix) }
    }

    override suspend fun fetchMissing(list: ArrayList<String>): Map<String, ChatContactRecord?> {
        return linkedMapOf<String, ChatContactRecord?>().apply {
            // Results are paired with usernames by position, which relies on profiles coming back
            // in request order, and zip stops at the shorter list. For example, [alice, bob] with
            // [P1, null] maps alice to a contact and bob to null.
            client.api.createProfiles().getProfiles(list.map { ProfileIdentifier.Username(it) })
                .zip(list)
                .forEach { (p, username) ->
                    put(username, p?.run { Ref<TD_MemberProfile>(p.id, p.arenaId, client.arena).profileContact(prefix) })
                }
        }.toHashMap()
    }

    override fun getArena() = PeopleArena
}
