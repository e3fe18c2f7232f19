package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Pairs a value with the lifetime during which it is valid.
 */
data class LifetimedValue<T>(
    val value: T,
    val lifetime: Lifetime
)

/**
 * Pairs this value with the lifetime during which it is valid.
 */
infix fun <T> T.lifetimedBy(lifetime: Lifetime): LifetimedValue<T> = LifetimedValue(this, lifetime)
