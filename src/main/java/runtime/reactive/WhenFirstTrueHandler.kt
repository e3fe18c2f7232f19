/*
 * Runs the action for a true value only while the passed-in fired flag is true, and clears the
 * flag first. With fired set to true, the first true value runs the action and later ones are
 * ignored.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref

import libraries.coroutines.extra.Lifetime

private class WhenFirstTrueHandler(
    private val fired: Ref.BooleanRef,
    private val action: (lifetime: Lifetime) -> Unit
) : (Lifetime, Boolean) -> Unit {

    override fun invoke(
        lt: Lifetime,
        value: Boolean,
    ) {
        if (
            !value
        ) {

            return
        }

        if (!fired.element) {
            return
        }

        this.fired.element = false

        action(lt)
    }
}
