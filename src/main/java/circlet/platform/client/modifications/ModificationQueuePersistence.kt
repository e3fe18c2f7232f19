/*
 * Keeps a queue state (pending, in-transit and failed item lists) in persistence as numbered JSON
 * snapshots under keys formed from the prefix and a version number. save writes the state under a
 * new version, then removes the previous one. restore reads back the newest snapshot that
 * deserializes. The list of stored versions is cached in cachedVersions, which both paths read
 * through loadVersions and keep updated after every put or remove.
 */
package circlet.platform.client.modifications

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import java.util.concurrent.CancellationException

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.getArrayOrNull
import runtime.json.objectMapper
import runtime.persistence.Persistence
import runtime.stringUtils.removePrefix

class ModificationQueuePersistence<T>(
    private val persistence: Persistence,
    private val serializer: (T) -> JsonElement,
    private val deserializer: suspend (JsonElement) -> T,
) {
    private companion object {
        const val SLOTS_COUNT = 2
        const val KEY_NAME = "queue"

        fun versionKey(version: Int) = KEY_NAME + version
    }

    /**
     * Tries the two highest stored versions in descending order and returns the first that reads
     * back; with no readable version the result is an empty ModificationQueueState.
     */
    suspend fun restore(): ModificationQueueState<T> {
        // With stored versions [0, 3, 5], only 5 and then 3 are tried. A version that fails to
        // read is deleted inside tryDeserialize before the next one is tried.
        return loadVersions()
            .sortedDescending()
            .take(n = SLOTS_COUNT)
            .firstNotNullOfOrNull { version -> tryDeserialize(version) }
            ?: ModificationQueueState()
    }

    suspend fun save(state: ModificationQueueState<T>) {
        // The new version is the last listed one plus one, so [4] gives 5; with nothing stored it
        // is 0.
        val maxVersion = loadVersions().lastOrNull()
        val newVersion = if (maxVersion != null) maxVersion + 1 else 0
        val factory = JsonNodeFactory(false)
        val elem = ObjectNode(factory)
        JsonBuilderContext(elem, factory, objectMapper).apply {
            writeItems(ModificationQueueState<*>::pending.name, state.pending)
            writeItems(ModificationQueueState<*>::inTransit.name, state.inTransit)
            writeItems(ModificationQueueState<*>::failed.name, state.failed)
        }
        // The new snapshot is stored before the old one is removed, so the previous snapshot is
        // deleted only after its successor exists.
        persistence.putJson(versionKey(newVersion), JsonObjectWrapper(elem))
        cachedVersions = (loadVersions() + newVersion)

        if (maxVersion != null) {
            persistence.remove(versionKey(maxVersion))
            cachedVersions = (loadVersions() - maxVersion)
        }

        // An entirely empty state leaves no snapshot behind, including the one just written, so a
        // later restore falls back to an empty state.
        if (state.inTransit.isEmpty() && state.pending.isEmpty() && state.failed.isEmpty()) {
            loadVersions().forEach { version ->
                persistence.remove(versionKey(version))
            }
        }
    }

    /**
     * A missing key yields null. A value that is not a JsonObject, or an item the deserializer
     * rejects, goes to the Throwable branch.
     */
    private suspend fun tryDeserialize(version: Int): ModificationQueueState<T>? {
        return try {
            val json = (persistence.getJson(versionKey(version))
                ?: return null) as JsonObject

            val newState = ModificationQueueState(
                pending = json.getArrayOrNull(ModificationQueueState<*>::pending.name)
                    ?.mapAsync(deserializer)
                    .orEmpty(),
                inTransit = json.getArrayOrNull(ModificationQueueState<*>::inTransit.name)
                    ?.mapAsync(deserializer)
                    .orEmpty(),
                failed = json.getArrayOrNull(ModificationQueueState<*>::failed.name)
                    ?.mapAsync(deserializer)
                    .orEmpty()
            )
            // After a successful read, every other version is deleted, leaving this one as the
            // only snapshot.
            loadVersions()
                .filter { it != version }
                .forEach { version ->
                    persistence.remove(versionKey(version))
                }

            cachedVersions = listOf(version)
            newState
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (t: Throwable) {
            if (logger.isWarnEnabled()) {
                logger.warn("Failed to deserialize modification queue: ${persistence}." +
                        " ${t.message}. Clear version $version")
            }
            // The unreadable version is deleted so it is never tried again.
            persistence.remove(versionKey(version))
            cachedVersions = loadVersions() - version
            null
        }
    }

    // Deserializes the items one after another, keeping their order
    private suspend fun <T, K> Array<T>.mapAsync(transform: suspend (T) -> K): List<K> {
        val result = ArrayList<K>(size)
        for (item in this) {
            result.add(transform(item))
        }
        return result
    }

    // Stored snapshot versions, read from the persistence keys once and then kept up to date
    private var cachedVersions: List<Int>? = null
    /**
     * Parses each key's suffix after the prefix, so "queue7" gives 7. Keys whose suffix is not an
     * integer are skipped.
     */
    private suspend fun loadVersions(): List<Int> {
        cachedVersions?.let { return it }
        val result = persistence.getAllKeys().mapNotNull {
            it.removePrefix(KEY_NAME)?.toIntOrNull()
        }
        cachedVersions = result
        return result
    }
    /**
     * Writes each item through serializer into an array field named after the state property that
     * tryDeserialize reads back.
     */
    private fun JsonBuilderContext.writeItems(name: String, items: List<T>) {
        arrayNode(name) {
            items.forEach { add(serializer(it)) }
        }
    }
}
