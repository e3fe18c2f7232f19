/*
 * Maps a nullable property through calc only for non-null values, and null source values map
 * straight to null without calling calc.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

fun <U> Lifetimed.mapForNotNull(p: Property<Any?>, calc: (Lifetimed, Any) -> U): PropertyImpl<U?> =
        map(p) { aNotNullableValue: Any? ->
            when (aNotNullableValue) {
                null -> null
                else -> calc(this, aNotNullableValue)
            }
        }
