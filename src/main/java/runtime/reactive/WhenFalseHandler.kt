/*
 * Runs the action with the supplied lifetime for each false value; true values are ignored.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

private class WhenFalseHandler(
    private val action: (lifetime: Lifetime) -> Unit
) : (Lifetime, Boolean) -> Unit {

    override fun invoke(
        lt: Lifetime,
        value: Boolean,
    ) {
        if (value) {

            return
        }

        action(lt)
    }
}
