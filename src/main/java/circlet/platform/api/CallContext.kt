/*
 * Contract for turning selectors or inlined records into typed Refs, with a shared serialization
 * registry and an ordered set of preloaded refs.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ExtendableSerializationRegistry

import java.util.LinkedHashSet

interface CallContext {
    fun <T : ARecord> refFromSelector(refSelector: RefSelector): Ref<T>

    fun <T: ARecord> refOf(record: T): Ref<T>
    val registry: ExtendableSerializationRegistry
    val preloadedRefs: LinkedHashSet<Ref<*>>
}
