@file:JvmName("RepeatableLoadingPropertyKt")

package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * Binds the property to this receiver's lifetime.
 */
fun <T : Any> Lifetimed.repeatableProperty(block: suspend Lifetimed.() -> T) = RepeatableLoadingProperty(
    block, lifetime
)
