@file:JvmName("RepeatableLoadingPropertyKt")

package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * Binds the property to this receiver's lifetime.
 */
fun <T : Any> Lifetimed.repeatableProperty(block: suspend Lifetimed.() -> T) = RepeatableLoadingProperty(
    block, lifetime
)

/** A loading property that runs [block] now and again on each reload, bound to this lifetime. */
fun <T> Lifetimed.repeatableLoading(block: suspend Lifetimed.() -> T): RepeatableLoadingProperty<T> =
    RepeatableLoadingProperty(block, lifetime)
