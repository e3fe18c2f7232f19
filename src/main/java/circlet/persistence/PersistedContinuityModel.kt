/*
 * Keeps a union of value ranges in persistence and caches it in memory. On first use, the
 * "version" entry names the key of a JSON array of bounds. If there is no data, or a read fails
 * for any reason other than cancellation or interruption, the model starts from an empty union. To
 * change the ranges, update copies the union, lets a callback edit the copy and returns a
 * ModelUpdate that stores it under a new random key.
 */
package circlet.persistence

import circlet.m2.channel.persistenceComparator
import java.util.concurrent.CancellationException
import libraries.io.random.Random
import libraries.klogging.isStrictErrorLogging
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonElement
import runtime.json.toElements
import runtime.persistence.Persistence

class PersistedContinuityModel<T>(
    persistence: Persistence,
    val serialize: (JsonArrayBuilderContext, T) -> Unit,
    private val deserialize: (Iterator<JsonElement>) -> T,
    private val nextUp: (T) -> T,
    private val nextDown: (T) -> T
) {
    var cachedRanges: RangeUnionAdapter<T>? = null

    @Suppress("UNCHECKED_CAST")
    private val comparator = persistenceComparator as Comparator<T>

    /**
     * Every key this model reads or writes, "version" included, goes through this substorage with
     * the "ranges_" prefix.
     */
    val persistence = persistence.substorage("ranges_")

    suspend fun containingRange(key: T): Pair<T, T>? {
        val ranges = loadRangeUnion()
        val key = ComparableAdapter(ranges.comparator, key)
        // The search uses the one-point range key..key; a non-negative index means the comparator
        // matched a stored range, whose bounds are then returned.
        val idx = ranges.ranges.ranges.binarySearch(key..key, ranges.ranges.comparator)
        if (idx >= 0) {
            val range = ranges.ranges.ranges[idx]
            return Pair(range.start.value, range.endInclusive.value)
        } else {
            return null
        }
    }

    var version: String? = null

    private suspend fun loadRangeUnion(): RangeUnionAdapter<T> {
        // Once set, the cache is used until ModelUpdate.compact replaces it.
        if (cachedRanges != null) {
            return cachedRanges!!
        }

        val (loadedRanges, ver) = try {
            val ver = persistence.getString("version")
            if (ver != null) {
                val elems = persistence.getJson(ver)
                if (elems != null) {
                    Pair(parseRanges(elems), ver)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (th: Throwable) {
            // Cancellation and interruption are rethrown so callers still see them.
            if (th is InterruptedException || th is CancellationException) {
                throw th
            }

            if (isStrictErrorLogging()) {
                LOGGER.error(th)
            } else {
                LOGGER.warn(th)
            }
            null
        } ?: Pair(RangeUnionAdapter<T>(comparator, nextUp, nextDown), null)

        // The version stays null when nothing was loaded, so the first update carries no previous
        // key to remove.
        cachedRanges = loadedRanges
        version = ver
        return loadedRanges
    }

    // Elements are stored as a flat array of consecutive (left, right) bounds
    fun parseRanges(element: JsonElement): RangeUnionAdapter<T> {
        val ranges = (element as JsonArray).toElements().iterator()
        val rangesUnion = RangeUnionAdapter<T>(comparator, nextUp, nextDown)
        while (ranges.hasNext()) {
            val left = deserialize(ranges)
            // Each range takes two values from the same iterator, left bound then right.
            val right = deserialize(ranges)
            rangesUnion.addRange(left, right)
        }
        return rangesUnion
    }

    /**
     * Returns an update that persists the changed ranges, or null if the callback left them unchanged
     */
    suspend fun update(callback: (RangeUnionAdapter<T>) -> Unit): ModelUpdate<T>? {
        val ranges = loadRangeUnion()
        val previousKey = this.version
        val newVersion = Random.randomHex(16)
        // Editing a copy leaves the cached union unchanged, so the comparison below can detect
        // whether the callback changed anything.
        val updatedRanges = RangeUnionAdapter<T>(comparator, nextUp, nextDown)
        ranges.toList().forEach {
            updatedRanges.addRange(it.first, it.second)
        }

        callback(updatedRanges)

        // If the callback leaves the ranges equal, no new version is written.
        if (updatedRanges == ranges) {
            return null
        }

        return ModelUpdate(this, newVersion, updatedRanges, previousKey)
    }

    suspend fun ranges(): List<Pair<T, T>> {
        return loadRangeUnion().toList()
    }
}
