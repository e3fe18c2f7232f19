/*
 * Converts record refs to extension refs of a requested type and records every converted ref, so
 * they can be gathered and resolved later.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import kotlin.reflect.KClass

// collects extension refs so they can be resolved later
class DelayedRefsCollection(val refResolver: RefResolver) {
    /**
     * Insertion-ordered and deduplicated: converting equal refs twice keeps one entry, in
     * first-seen order.
     */
    val resolvedRefs = LinkedHashSet<Ref<ARecord>>()

    /**
     * The unchecked casts change the ref's variance so toExtRef can be called and the result
     * stored in the ARecord-typed set.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ARecord, E : ExtRecord<T>> Ref<out T>.resolve(eType: KClass<E>): Ref<E> {
        val extRef = (this as Ref<T>).toExtRef(eType)
        resolvedRefs.add(extRef as Ref<ARecord>)
        return extRef
    }

    /**
     * The explicit JVM name keeps this overload from clashing with the extension above, whose
     * erased signature is identical.
     */
    @JvmName("resolveOf")
    fun <T : ARecord, E : ExtRecord<T>> resolve(ref: Ref<out T>, eType: KClass<E>): Ref<E> = ref.resolve(eType)
}
