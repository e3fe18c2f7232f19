/*
 * Resolves chat contact records in batches for ids gathered from any number of registered sources.
 * The sources feed a derived set of wanted ids, and each change to that set starts a recurrent
 * coroutine. The coroutine fetches uncached contacts together with their chat records, caches them
 * in an observable map, and signals the ids whose chat records stayed unresolved.
 */
package circlet.m2.channel

import circlet.client.api.ChatRecord
import circlet.client.api.ChatRecordArena
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.CoroutineRecurrentAction
import circlet.platform.api.Ref
import circlet.platform.api.findRecord
import circlet.platform.api.makeRecordId
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.intersect
import runtime.dispatcher
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.XTrackable
import runtime.reactive.derived

class AsyncContactsResolver(
    private val workspace: Workspace,
    override val lifetime: Lifetime
) : Lifetimed {

    private val records = ObservableMutableMap<String, ChatContactRecord>(emptyMap())

    private val contactIdSources = Property<List<ContactIdsForResolveSource>>(emptyList())

    /**
     * Union of every source's ids, in source order and without duplicates; it is recomputed when
     * the source list or any source property changes.
     */
    private val contactIdsForResolve: Property<Set<String>> = derived {
        val ids = LinkedHashSet<String>()
        for (source in contactIdSources.live) {
            source.property.live.toCollection(ids)
        }
        ids
    }

    private val resolveSignal = Signal<Set<String>>()

    private val recurrentResolve: CoroutineRecurrentAction = CoroutineRecurrentAction(lifetime, dispatcher) {
        while (true) {
            // Each round asks only for ids not already cached, and the loop ends once none remain,
            // so an empty or fully cached set sends no request.
            val shouldBeResolved = contactIdsForResolve.value.filter { !records.keys.contains(it) }
            val contactRefs = shouldBeResolved.map { Ref<ChatContactRecord>(it, makeRecordId(ChatContactsArena, workspace.me.value.id), workspace.client.arenaManager) }
            if (contactRefs.isEmpty()) break

            // Each contact ref is paired with a chat record ref of the same id, so both arenas are
            // resolved in one resolveRefs call.
            val chatRecordRefs = contactRefs.map { Ref<ChatRecord>(it.id, makeRecordId(ChatRecordArena, it.id), workspace.client.arenaManager) }

            workspace.client.arenaManager.resolveRefs(
                refs = chatRecordRefs + contactRefs
            )

            val resolved = contactRefs.mapNotNull { it.resolveOrNull() }
            records.putAll(resolved.associateBy { it.id })

            // Ids whose chat record is still missing are fired to onUnresolvedContacts handlers;
            // the 500 ms delay paces the next round.
            resolveSignal.fire(chatRecordRefs.filter { workspace.client.arenaManager.findRecord(it) == null }.mapTo(mutableSetOf()) { it.id })
            delayFor(500)
        }
    }

    init {
        contactIdsForResolve.observe({ recurrentResolve.start() }, lifetime)
    }

    /**
     * Reading the map's version makes the tracking caller depend on it, so it reruns when records
     * are added.
     */
    val liveRecords: (XTrackable) -> Map<String, ChatContactRecord> = { xTrackable ->
        with(xTrackable) { records.version.read() }
        records
    }

    fun addContactsSource(lifetime: Lifetime, property: Property<Collection<String>>) {
        val source = ContactIdsForResolveSource(property)
        contactIdSources.value += source
        // The source is removed when either the caller's lifetime or this resolver's lifetime
        // ends.
        lifetime.intersect(this.lifetime).add {
            contactIdSources.value -= source
        }
    }

    fun onUnresolvedContacts(lifetime: Lifetime, handler: (Set<String>) -> Unit) {
        resolveSignal.observe({ handler(it) }, lifetime)
    }

    private class ContactIdsForResolveSource(val property: Property<Collection<String>>)
}
