package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * A property holding the values of [properties] in their order, updated on a change of any of
 * them while the lifetime lasts.
 */
fun <T> Lifetimed.combineAll(properties: List<Property<T>>): Property<List<T>> {
    val result = PropertyImpl(properties.map { it.value })
    for (p in properties) {
        p.changes.forEach({ result.value = properties.map { it.value } }, lifetime)
    }
    return result
}

fun <T> combineAll(lifetime: Lifetime, properties: List<Property<T>>): Property<List<T>> = lifetime.combineAll(properties)
