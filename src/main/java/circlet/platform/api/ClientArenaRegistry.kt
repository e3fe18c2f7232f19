/*
 * Indexes the client's arenas by the hash of their prefix and by record type, and maps arena ids
 * back to arenas by the longest registered prefix. Tombstone factories per arena and tombstone
 * selectors per record type are kept alongside them. Each map is guarded by its own lock.
 */
package circlet.platform.api

import kotlin.math.min
import kotlin.reflect.KClass

class ClientArenaRegistry : ArenaTypesRegistry {

    /**
     * The map is keyed by prefix.hashCode(), so two prefixes with equal hashes cannot both be
     * registered, and registerArena rejects the second.
     */
    private val arenasById = mutableMapOf<Int, Arena<out ARecord>>()
    private val arenasByType = mutableMapOf<KClass<*>, MutableList<Arena<*>>>()
    private val tombstones = mutableMapOf<Arena<*>, (String, String, CallContext) -> ARecord>()
    private val tombstoneSelectors = mutableMapOf<KClass<*>, RefSelector>()
    /**
     * This is the longest prefix registered so far; it bounds where the findArena search starts.
     */
    private var maxPrefixLength: Int = 0

    fun registerTombstoneSelector(arena: Arena<*>, type: KClass<*>) {
        synchronized(tombstoneSelectors) {
            // A single arena uses its bare prefix. Any other arena appends "__TS__", and the id is
            // "__TS__" in both cases.
            val prefix =
                if (arena.isSingle) arena.prefix
                else arena.prefix + "__TS__"
            tombstoneSelectors.put(type, RefSelector(prefix, "__TS__"))
        }
    }

    fun findArena(arenaId: String): Arena<out ARecord>? {
        synchronized(arenasById) {
            // the longest registered prefix of arenaId wins
            for (i in min(maxPrefixLength, arenaId.length) downTo 1) {
                val prefix = arenaId.subSequence(0, i)
                val hashCode = prefix.hashCode()
                val arena = arenasById[hashCode]
                // Comparing the prefix itself rules out a different prefix that happens to share
                // the hash.
                if (arena != null && arena.prefix == prefix) {
                    return arena
                }
            }
            return null
        }
    }

    fun findExtArena(parentArenaId: String, type: KClass<out ExtRecord<*>>): ExtArena<*> {
        synchronized(arenasById) {
            // findArena takes the same lock again, which is allowed because JVM monitors are
            // reentrant. A missing parent arena, type or match throws IllegalStateException.
            val parentArena = findArena(parentArenaId)
                ?: error("Arena for id '$parentArenaId' is not found")

            val arenas = arenasByType[type] ?: error("Arena record type '${type.simpleName}' is not registered")
            val element = arenas.firstOrNull { arena ->
                arena is ExtArena<*> && arena.parent == parentArena
            } ?: error("Ext arena with parent '$parentArena' and types of records '${type.simpleName}' is not found")

            return element as ExtArena<*>
        }
    }

    fun <T: ARecord> registerArena(arena: Arena<T>, type: KClass<T>) {
        synchronized(arenasById) {
            val hashCode = arena.prefix.hashCode()

            val cachedArena = arenasById[hashCode]
            require(cachedArena == null || cachedArena == arena) { "Arena's hash collision '$hashCode': trying to add $arena, in cache $cachedArena" }

            // Registering the same arena again does nothing, so the type list gets no duplicate.
            if (cachedArena == null) {
                arenasById[hashCode] = arena
                val list = arenasByType.getOrPut(type) { mutableListOf() }
                list.add(arena)
                maxPrefixLength = kotlin.math.max(maxPrefixLength, arena.prefix.length)
            }
        }
    }

    fun registerTombstone(arena: Arena<*>, ts: (String, String, CallContext) -> ARecord) {
        synchronized(tombstones) {
            tombstones[arena] = ts
        }
    }

    fun tombstone(ref: Ref<*>, context: CallContextImpl): ARecord {
        synchronized(tombstones) {
            // Picks the longest prefix that equals the ref's arena id or, for a non-single arena,
            // starts it. The keys are sorted again on every call.
            val arena = tombstones.keys
                .sortedByDescending { it.prefix.length }
                .firstOrNull { arena ->
                    arena.prefix == ref.arenaId || (!arena.isSingle && ref.arenaId.startsWith(arena.prefix))
                }
                ?: error("Tombstone for arena ${ref.arenaId} is not found")

            // The key came from this map under the same lock, so the lookup cannot be null.
            val ts = tombstones[arena]!!
            return ts(ref.arenaId, ref.id, context)
        }
    }

    fun findTombstoneSelector(type: KClass<out ARecord>): RefSelector {
        synchronized(tombstoneSelectors) {
            // getValue throws NoSuchElementException if no selector was registered for the type.
            return tombstoneSelectors.getValue(type)
        }
    }
}
