/*
 * Passes each non-null value with its lifetime to the action; null values are dropped.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

private class WhenNotNullHandler<T : Any>(
    private val action: (lifetime: Lifetime, value: T) -> Unit
) : (Lifetime, T?) -> Unit {

    override fun invoke(lt: Lifetime, value: T?) {
        value ?: return

        action(lt, value)
    }
}
