/*
 * Checks, once per arena, that every reference the arena holds points at a record that exists in
 * the target arena, loading those targets through PreloadedArenasCache. validateReferences runs
 * the check under a mutex and returns the referenced arenas. After referencedArenasChecked, it
 * returns an empty list instead. State moves from SelfCheck.NotReady to Ready, and isValid and
 * getRestoredRecordIds throw until validateReferences has run.
 */
package circlet.platform.client.arenas

import circlet.platform.api.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.klogging.KLoggers

internal class PreloadedArena(val arenaId: String, val recordsIds: Set<String>, refs: Set<Ref<*>>) {
    private val mutex = Mutex()

    /**
     * Holds the refs until the first validateReferences call replaces it with a Ready, so the
     * check never runs twice.
     */
    private var selfCheck: SelfCheck = SelfCheck.NotReady(arenaId, refs)

    /**
     * Once referencedArenasChecked sets this, validateReferences returns an empty list without
     * consulting the check.
     */
    private var referencesChecked = false

    // note: holds the arenas referenced by this one, never this arena itself
    private val restoredRecordIds = linkedSetOf<PreloadedArena>()

    suspend fun validateReferences(cache: PreloadedArenasCache): List<PreloadedArena> {
        mutex.withLock {
            if (referencesChecked) return emptyList()
            if (selfCheck.result == null) {
                // doCheck fills restoredRecordIds as a side effect while walking the refs.
                selfCheck = selfCheck.doCheck(cache, restoredRecordIds)
            }
            if (selfCheck.result == false) {
                logger.warn("Arena $arenaId contains a broken reference and can't be restored")
                // A failed check may have added some arenas before stopping, so the set is emptied
                // and an invalid arena reports no referenced arenas.
                restoredRecordIds.clear()
            }

            return restoredRecordIds.toList()
        }
    }

    /**
     * Returns the internal set itself, so callers see the same instance this class mutates.
     */
    fun getRestoredRecordIds(): LinkedHashSet<PreloadedArena> {
        if (selfCheck.result == null) {
            error("checked == null, check that validateReferences was invoked first.")
        }
        return restoredRecordIds
    }

    suspend fun referencedArenasChecked() {
        mutex.withLock { referencesChecked = true }
    }

    val isValid: Boolean
        get() = selfCheck.result ?: error("checked == null, check that validateReferences was invoked first.")

    private sealed interface SelfCheck {
        suspend fun doCheck(cache: PreloadedArenasCache, record: LinkedHashSet<PreloadedArena>): SelfCheck
        val result: Boolean?

        class NotReady(val arenaId: String, val arenaRefs: Set<Ref<*>>) : SelfCheck {
            override val result: Boolean?
                get() = null

            override suspend fun doCheck(cache: PreloadedArenasCache, record: LinkedHashSet<PreloadedArena>): SelfCheck {
                // Refs are grouped by target arena id so each arena is looked up once; refs a1/x,
                // a1/y and a2/z give two cache lookups.
                for ((outsideArenaId, outsideRefs) in arenaRefs.groupBy { it.arenaId }) {
                    // An arena the cache could not restore fails the whole check.
                    val outsideArena = cache.compute(outsideArenaId) ?: return SelfCheck.Ready(false)
                    // Refs into this arena's own records are still checked, but the arena is kept
                    // out of its own referenced set.
                    if (arenaId != outsideArenaId) {
                        record += outsideArena
                    }
                    for (xref in outsideRefs) {
                        if (!outsideArena.recordsIds.contains(xref.id)) {
                            logger.warn("validateReference failed, from=${arenaId}, ref=${xref}")
                            return SelfCheck.Ready(false)
                        }
                    }
                }
                return SelfCheck.Ready(true)
            }
        }

        class Ready(val valid: Boolean) : SelfCheck {
            override val result: Boolean
                get() = valid

            override suspend fun doCheck(cache: PreloadedArenasCache, record: LinkedHashSet<PreloadedArena>): SelfCheck {
                return this
            }
        }
    }
}
