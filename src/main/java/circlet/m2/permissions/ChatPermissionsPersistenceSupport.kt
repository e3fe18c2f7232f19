/*
 * Keeps a small cache of ChannelActionsComplete values in the client's "chat.permissions"
 * persistence storage, with one stored record per grouping key. When the class is built, a
 * coroutine restores stored records under the mutex and then sets restored. load waits for that
 * flag before it reads. Each save gives the entry a new sequence, replaces the earlier record for
 * its key, evicts old entries and writes the actions as JSON.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelActionsComplete
import circlet.client.api.impl.parseChannelActionsComplete
import circlet.client.api.impl.serialize
import circlet.platform.api.nowMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.max
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.dispatcher
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.persistence.Persistence
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue

class ChatPermissionsPersistenceSupport(
    val client: KCircletClient,
    val lifetime: Lifetime,
) {

    private val persistence: Persistence = client.persistence.substorage("chat.permissions")

    private val entries = mutableMapOf<String, Entry>()

    var lastSequence = 0L

    private val mutex = Mutex()

    // todo use circlog if such entity should be cleared by user? (so he have control)

    private val restored = PropertyImpl(false)

    init {
        lifetime.launch(dispatcher()) {
            mutex.withLock {
                restore()
                restored.value = true
            }
        }
    }

    // Keeps at most a handful of stored entries, evicting by sequence once the limit is reached
    private suspend fun dropLast(key: String) {
        // This runs only when a new key would join 5 or more entries. Entries are sorted newest
        // first, the newest 4 are kept, and the rest are removed from storage and from the map.
        // With 5 entries and a new key, the oldest one goes, so the insert leaves 5.
        if (entries.size >= 5 && !entries.containsKey(key)) {
            entries.entries
                .sortedByDescending { it.value.sequence }.drop(4)
                .forEach {
                    persistence.remove(it.value.key)
                    entries.remove(it.key)
                }
        }
    }

    private suspend fun restore() {
        for (sKey in persistence.getAllKeys()) {
            // A stored name such as "abc__123" splits into key "abc" and sequence 123. A name
            // without "__" yields the whole string for both parts.
            val key = sKey.substringBeforeLast("__", sKey)
            val seq = sKey.substringAfterLast("__", sKey).toLongOrNull()
            var actions = null as ChannelActionsComplete?
            try {
                val json = persistence.getJson(sKey)
                if (json != null) {
                    actions = parseChannelActionsComplete(json, client.apiService.createCallContext())
                }
            }
            catch (th: Throwable) {
                th.printStackTrace()
            }
            // A record is deleted from storage when its sequence is not a number or its JSON is
            // missing or fails to parse.
            if (seq == null || actions == null) {
                persistence.remove(sKey)
            } else {
                entries[key] = Entry(seq, key, actions)
            }
        }
    }

    suspend fun load(key: String): ChannelActionsComplete? {
        restored.awaitTrue(lifetime)
        mutex.withLock {
            val save = entries[key]?.actions
            if (save != null) {
                // unlocked is true because the mutex is already held, and Mutex is not reentrant.
                // Re-saving gives the entry a fresh sequence, so eviction keeps it longer.
                save(key, save, true)
            }
            return save
        }
    }

    suspend fun save(key: String, actions: ChannelActionsComplete, unlocked: Boolean) {

        suspend fun saveInternal() {
            dropLast(key)
            // For example, if lastSequence is 1000 and nowMillis() is 900, the new sequence is
            // 1001.
            val entry = Entry(max(lastSequence + 1, nowMillis()), key, actions)
            lastSequence = entry.sequence

            // The stored name includes the sequence, so the old record must be removed by its old
            // name.
            entries[key]?.let {
                persistence.remove(it.key)
            }

            entries[key] = entry

            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            entry.actions.serialize(builder, ExtendableSerializationRegistry.defaultInstance)
            persistence.putJson(entry.key, JsonObjectWrapper(node))
        }

        if (unlocked) {
            saveInternal()
        } else {
            mutex.withLock {
                saveInternal()
            }
        }
    }

    class Entry(
        val sequence: Long,
        groupingKey: String,
        val actions: ChannelActionsComplete
    ) {
        /**
         * This is the persistence name, which restore splits again at the last "__".
         */
        val key = "${groupingKey}__${sequence}"
    }
}
