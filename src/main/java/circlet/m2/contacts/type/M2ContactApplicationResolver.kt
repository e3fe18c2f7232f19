/*
 * Resolves application chat contacts over the app arena: findRecord searches records already
 * loaded, and fetchMissing asks the server for the rest. The constructor prefix is passed to
 * appContact, while keys themselves use app/.
 */
package circlet.m2.contacts.type

import circlet.client.api.apps.AppArena
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ES_App
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.toApplications
import circlet.m2.contacts.M2ArenaContactResolver
import circlet.m2.contacts2.appContact
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

class M2ContactApplicationResolver(
    lifetime: Lifetime,
    client: KCircletClient,
    private val prefix: String
) : M2ArenaContactResolver<ES_App>(lifetime, client, false) {
    override fun getKeyPrefix(): String = "app/"

    override fun findRecord(name: String, records: List<ES_App>): ChatContactRecord? {
        // Matches the name against the application id; if no record matches, the result is null.
        return records.firstOrNull { it.id == name }
            ?.let { Ref<ES_App>(it.id, it.arenaId, client.arena).appContact(prefix) }
    }

    override suspend fun fetchMissing(list: ArrayList<String>): Map<String, ChatContactRecord?> {
        // Sends one getApplication request per id in list order; the linked map keeps that order,
        // and a failing request aborts the whole fold.
        return list.fold(linkedMapOf<String, ChatContactRecord?>()) {acc, v ->
            val app = client.api.toApplications().getApplication(ApplicationIdentifier.Id(v))
            acc[v] = Ref<ES_App>(app.id, app.arenaId, client.arena).appContact(prefix)
            acc
        }
    }

    override fun getArena() = AppArena
}
