/*
 * Creates Refs bound to one resolver. Refs from selectors are checked against the arena registry
 * and added to preloadedRefs; refs from records first pass the record to registerInlinedRecord.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ExtendableSerializationRegistry

import java.util.LinkedHashSet

class CallContextImpl(
    override val registry: ExtendableSerializationRegistry,
    private val resolver: RefResolver?,
    preloadedRefs: Collection<Ref<*>> = emptySet(),
    val registerInlinedRecord: (ARecord) -> Unit = {}
): CallContext {

    // The given refs are copied into an insertion-ordered set, so duplicates collapse and later
    // additions stay out of the caller's collection.
    override val preloadedRefs: LinkedHashSet<Ref<*>> = LinkedHashSet<Ref<*>>(preloadedRefs)

    override fun <T: ARecord> refFromSelector(refSelector: RefSelector): Ref<T> {
        // An unregistered arena throws IllegalArgumentException before any ref is recorded.
        require(registry.arenaRegistry.findArena(refSelector.arenaId) != null) { "Arena for ${refSelector.arenaId} is not registered" }

        val id = refSelector.id
        val ref = Ref<T>(id, refSelector.arenaId, resolver)
        preloadedRefs.add(ref)

        return ref
    }

    override fun <T: ARecord> refOf(record: T): Ref<T> {
        registerInlinedRecord(record)
        return Ref<T>(record.id, record.arenaId, resolver)
    }
}
