/*
 * Pairs a property with the lifetime it lives in, so that extensions can use both together.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

class LifetimedProperty<out T>(
        override val lifetime: Lifetime,
        val prop: Property<T>
) : Lifetimed
