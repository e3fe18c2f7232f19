/*
 * Pairs a property with a lifetime inside a LifetimedProperty.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

fun <T> Property<T>.with(lifetime: Lifetime) = LifetimedProperty(lifetime, this)
