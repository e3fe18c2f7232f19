/*
 * Stores an ordered list of modifications, each with a failed flag, in a key-value Persistence.
 * Every entry sits under its own integer key, and the "ind" key holds a JSON index that lists
 * those keys in list order. create first reads any older "keys" index and rewrites it in the
 * current format, then loads the current index and builds the instance. Every change is queued as
 * a suspend block on one unlimited channel, and the blocks run one at a time, in order, on the
 * background dispatcher. So the entries, the next key and the stored data change only inside those
 * blocks, and clear and sync wait for the queue to reach them.
 */
package circlet.platform.client.modifications

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.launchForEach
import runtime.backgroundDispatcher
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.defaultJsonOptions
import runtime.json.getBooleanOrNull
import runtime.json.getElement
import runtime.persistence.Persistence
import kotlin.coroutines.resume

class DefaultModificationsPersistence<T> (
        private val persistence: Persistence,
        entrySerializer: (T) -> JsonElement,
        entries: List<Pair<Int, PersistedModification<T>>>,
        nextKey: Int)
    : ModificationsListPersistence<T> {

    companion object {

        suspend fun <T> create(
                persistence: Persistence,
                serializer: (T) -> JsonElement,
                deserializer: suspend (JsonElement) -> T)
                : ModificationsListPersistence<T> {
            // Legacy entries are read with keepFailed true, so each comes back bare, with failed
            // set to false.
            val legacyEntries = readKeys(persistence, "keys", true, deserializer)
            val entrySerializer = upgradeSerializer(serializer)
            // Entries listed under the legacy "keys" index are rewritten in the current format,
            // then removed along with that index.
            if (legacyEntries.isNotEmpty()) {
                val legacyKeys = legacyEntries.map { (k, _) -> k }.toTypedArray()
                persistence.putString("ind", toJson(PersistedKeysList(legacyKeys)))
                legacyEntries.forEach { (key, modification) ->
                    persistence.putJson(key.toString(), entrySerializer(modification))
                    persistence.remove(key.toString())
                }
                persistence.remove("keys")
            }
            val keys = readKeys(persistence, "ind", false, deserializer)
            // This is the highest stored key, or 0 when nothing is stored; the constructor adds
            // one. So keys [3, 7] give a next key of 8, and an empty store starts at 1.
            val lastKey = keys.maxByOrNull { (k, _) -> k }?.first ?: 0
            // The raw serializer is passed here; the constructor wraps it with upgradeSerializer
            // itself.
            return DefaultModificationsPersistence(persistence,
                    serializer,
                    keys,
                    lastKey)
        }

        /**
         * Returns the entries listed under indexKey, in index order. A missing index gives an
         * empty list. An index that cannot be parsed is logged and gives an empty list, with
         * storage left as it is. A key with no stored entry is skipped with a warning. Any
         * exception while deserializing an entry clears the whole persistence and gives an empty
         * list.
         */
        private suspend fun <T> readKeys(persistence: Persistence, indexKey: String, keepFailed: Boolean, deserializer: suspend (JsonElement) -> T): List<Pair<Int, PersistedModification<T>>> {
            val indexString = persistence.getString(indexKey) ?: return emptyList()
            val entryDeserializer = upgradeDeserializer(keepFailed, deserializer)
            val keys = try {
                fromJson(indexString).keys
            } catch (e: Throwable) {
                log.warn(e) { "failed to parse persistence keys $indexString" }
                return emptyList()
            }
            return try {
                val entries = arrayListOf<Pair<Int, PersistedModification<T>>>()
                keys.forEach { key ->
                    val entry = persistence.getJson(key.toString())
                    if (entry != null) {
                        val desEntry = entryDeserializer(entry)
                        entries.add(key to desEntry)
                    } else {
                        log.warn { "no persisted record with key $key" }
                    }
                }
                entries
            } catch (e: Throwable) {
                log.warn(e) { "failed to parse modifications, persistence has been cleared" }
                persistence.clear()
                emptyList()
            }
        }

        /**
         * Wraps each entry as {"entry": ..., "failed": true}, leaving out the failed field when
         * the flag is false; the deserializer reads a missing field as false.
         */
        private fun <T> upgradeSerializer(serializer: (T) -> JsonElement): (PersistedModification<T>) -> JsonElement = { entry ->
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultJsonOptions)
            context.putElement("entry", serializer(entry.entry))
            val failed = entry.failed
            if (failed) {
                context.putBoolean(failed, "failed")
            }
            JsonObjectWrapper(node)
        }

        // Entries read through the legacy index are stored bare; current entries are wrapped with a "failed" flag.
        private fun <T> upgradeDeserializer(keepFailed: Boolean, deserializer: suspend (JsonElement) -> T): suspend (JsonElement) -> PersistedModification<T> =
                if (keepFailed) {
                    { json -> PersistedModification(deserializer(json), false) }
                } else {
                    { json ->
                        val jsonObject = json.asObject()
                        // A current-format entry without "entry" throws here, which makes readKeys
                        // clear the persistence.
                        val entry = getElement("entry", jsonObject)!!
                        val desEntry = deserializer(entry)
                        val failed = getBooleanOrNull("failed", jsonObject) ?: false
                        PersistedModification(desEntry, failed)
                    }
                }

    }

    /**
     * Keys are handed out from here in queue order, so each new entry gets a key above every key
     * loaded at creation.
     */
    private var nextKey = nextKey + 1
    private val channel: Channel<suspend () -> Unit> = createUnlimitedChannel()
    private val entries: ArrayList<Pair<Int, PersistedModification<T>>> = ArrayList(entries)
    private val serializer: (PersistedModification<T>) -> JsonElement = upgradeSerializer(entrySerializer)

    init {
        // Lifetime.Eternal means no lifetime ends this consumer, so every block sent to the
        // channel gets run.
        channel.launchForEach(Lifetime.Eternal, backgroundDispatcher()) { it() }
    }

    /**
     * Queues the removal of every stored entry and of both index keys, then queues a block that
     * resumes the caller, so this returns only after the removal has run.
     */
    override suspend fun clear() {
        channel.trySend {
            val oldKeys = entries.map { (k, _) -> k.toString() }
            clear(persistence, ArrayList(oldKeys))
            entries.clear()
        }
        suspendCancellableCoroutine<Unit> { cont ->
            channel.trySend {
                cont.resume(Unit)
            }
        }
    }

    /**
     * Returns a copy of the modifications in index order, without their keys.
     */
    override fun getContacts(): ArrayList<PersistedModification<T>> {
        return ArrayList(entries.map { e -> e.second })
    }

    /**
     * The key is taken inside the block, so keys rise in the order the adds were queued; the entry
     * is written before the index that lists it.
     */
    override fun add(record: T) {
        channel.trySend {
            val k = nextKey++
            val persistedRecord = PersistedModification(record, false)
            val json = serializer(persistedRecord)
            persistence.putJson(k.toString(), json)
            entries.add(k to persistedRecord)
            saveIndex()
        }
    }

    /**
     * Exactly one entry must equal record; if none or several do, the in-memory list and the whole
     * persistence are cleared instead. The replacement keeps the old key and position, and a null
     * inFailedState keeps the old failed flag.
     */
    override fun replace(record: T, replacement: T, inFailedState: Boolean?) {
        channel.trySend {
            val modificationToRemoveEntry = entries.singleOrNull { (_, modification) -> modification.entry == record }
            if (modificationToRemoveEntry == null) {
                log.warn { "failed to match single modification when replacing one to another, clearing persistence" }
                entries.clear()
                persistence.clear()
                return@trySend
            }
            val (keyToRemove: Int, modificationToReplace: PersistedModification<T>) = modificationToRemoveEntry
            val replacementFailedState = inFailedState ?: modificationToReplace.failed
            val persistedReplacement = PersistedModification(replacement, replacementFailedState)
            val replacementJson = serializer(persistedReplacement)
            persistence.putJson(keyToRemove.toString(), replacementJson)
            val indexOfEntry = entries.indexOf(modificationToRemoveEntry)
            entries[indexOfEntry] = modificationToRemoveEntry.copy(second = persistedReplacement)
            saveIndex()
        }
    }

    /**
     * Every item must match exactly one entry; otherwise the in-memory list and the whole
     * persistence are cleared instead of removing items one by one.
     */
    override fun remove(list: List<T>) {
        channel.trySend {
            val listOfModificationToRemoveEntry = list.map { d -> entries.singleOrNull { (_, modification) -> modification.entry == d  } }
            if (listOfModificationToRemoveEntry.contains(null)) {
                log.warn { "failed to match single modification when removing a specified one, clearing persistence" }
                entries.clear()
                persistence.clear()
                return@trySend
            }

            listOfModificationToRemoveEntry.forEach { entry ->
                persistence.remove(entry!!.first.toString())
            }
            entries.removeAll(listOfModificationToRemoveEntry)
            saveIndex()
        }
    }

    /**
     * Returns once every change queued before the call has been written.
     */
    override suspend fun sync() {
        suspendCancellableCoroutine<Unit> { cont ->
            channel.trySend {
                cont.resume(Unit)
            }
        }
    }

    /**
     * Marks each record as failed in place when exactly one entry equals it. With no match, or
     * with several, the record is appended as a new failed entry under a fresh key. The index is
     * saved once, after the loop.
     */
    fun fail(records: List<T>) {
        channel.trySend {
            for (record in records) {
                val existingEntry = entries.singleOrNull { (_, modification) -> modification.entry == record }
                val failedModification = PersistedModification(record, true)
                if (existingEntry != null) {
                    persistence.putJson(existingEntry.first.toString(), serializer(failedModification))
                    entries[entries.indexOf(existingEntry)] = existingEntry.copy(second = failedModification)
                } else {
                    val k = nextKey++
                    persistence.putJson(k.toString(), serializer(failedModification))
                    entries.add(k to failedModification)
                }
            }
            saveIndex()
        }
    }

    /**
     * The index order saved here is the order readKeys returns on the next load.
     */
    private suspend fun saveIndex() {
        val keys = entries.map { (k, _) -> k }.toTypedArray()
        val asString = toJson(PersistedKeysList(keys))
        persistence.putString("ind", asString)
    }
}
