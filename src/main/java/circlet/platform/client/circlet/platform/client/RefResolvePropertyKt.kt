/*
 * Turns a record reference into a reactive loading state: resolveOrLoadRef reports the reference
 * as loaded once it resolves locally or after a fetch, and resolveOrLoadRefToProperty switches
 * that state into a live property of the record, passing failure and loading through.
 */
package circlet.platform.client.circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.propertyNoLifetime
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.immutable
import runtime.reactive.load
import runtime.reactive.switchMap
import runtime.reactive.toProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

fun Lifetimed.resolveOrLoadRef(ref : Ref<*>) : PropertyImpl<LoadingValue<Ref<*>>> {
    val refProp = immutable(ref)
    val refLoadingProp : Source<LoadingValue<Ref<*>>> = refProp.switchMap<Ref<*>, LoadingValue<Ref<*>>> { ref ->
        val cached = ref.resolveOrNull()
        // A reference that already resolves is reported loaded at once, with no fetch.
        if (cached != null) {
            Source.just(LoadingValue.Loaded(ref))
        }
        else {
            @Suppress("UNCHECKED_CAST")
            Source.just(Unit).load { _ ->
                ref.resolveOrFetch()
                ref
            } as Source<LoadingValue<Ref<*>>>

        }
    }
    // Starts as Loading until the source yields, and lives for this lifetime.
    return refLoadingProp.toProperty(lifetime, LoadingValue.Loading)
}

inline fun <reified T : ARecord> Lifetimed.resolveOrLoadRefToProperty(ref : Ref<T>) : Property<LoadingValue<T>> {
    val refProp = resolveOrLoadRef(ref)

    val propLoading: Property<LoadingValue<T>> = flatMap(refProp) { loading ->
            when (loading) {
                is LoadingValue.Loaded -> {
                    @Suppress("UNCHECKED_CAST")
                    val ref = loading.value as Ref<T>
                    // Once loaded, the record's property is mapped into Loaded values, so later
                    // changes of that property flow through.
                    val prop = ref.propertyNoLifetime()
                    prop.map(lifetime) {
                        LoadingValue.Loaded(it)
                    }
                }
                is LoadingValue.Failure -> {
                    // Failure keeps its error but is retyped to T.
                    immutable(LoadingValue.Failure<T>(loading.error))
                }
                is LoadingValue.Loading -> {
                    immutable(LoadingValue.Loading)
                }
            }
    }
    return propLoading
}

/** The record as a loading property, fetched first when it is not at hand; as [resolveOrLoadRefToProperty]. */
inline fun <reified T : ARecord> Lifetimed.refProperty(ref: Ref<T>): Property<LoadingValue<T>> = resolveOrLoadRefToProperty(ref)
