/*
 * Keeps one string per entity name in a separate substorage, with a content key and a version key.
 * Loading first compares the stored version with the fixed one and deletes the content if they
 * differ. Both load and store log and swallow failures but rethrow cancellation.
 */
package circlet.common.entity

import java.util.concurrent.CancellationException
import runtime.persistence.Persistence

/**
 * Stored content is dropped when the persisted version differs from [version].
 */
class EntityPersistence(parentPersistence: Persistence, val entityName: String) {
    private val version: Int = 0

    /**
     * The entity name is part of the storage key, so each entity gets its own keys.
     */
    private val persistence = parentPersistence.substorage("circlet.common.entity.EntityPersistence.$entityName")

    suspend fun load(): String? {
        return try {
            checkVersion()

            persistence.getString("content")
        } catch (ce: CancellationException) {
            throw ce
        } catch (th: Throwable) {
            if (logger.isErrorEnabled()) logger.error("Error while loading data for '$entityName'.", th)
            null
        }
    }

    suspend fun store(value: String) {
        try {
            if (logger.isDebugEnabled()) logger.debug("Storing \"$entityName\" with storage size ${value.length / 1024}KiB.")

            persistence.putString("content", value)
            persistence.putString("version", version.toString())
        } catch (ce: CancellationException) {
            throw ce
        } catch (th: Throwable) {
            if (logger.isErrorEnabled()) logger.error("Error while loading data for '$entityName'.", th)
        }
    }

    private suspend fun checkVersion() {
        val currentVersion = persistence.getString("version")?.toIntOrNull()
        // A missing or non-numeric version also counts as a mismatch, so data from a first run or
        // corrupt data is cleared.
        if (currentVersion == null || currentVersion != version) {
            performMigration()
        }
    }

    private suspend fun performMigration() {
        persistence.remove("content")
        persistence.putString("version", version.toString())
    }
}
