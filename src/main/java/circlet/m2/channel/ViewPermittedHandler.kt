/*
 * Callback that, on each call, launches the stored suspend action on the dispatcher under the
 * given lifetime. The action runs with that lifetime as its receiver, and the Boolean flag is not
 * read.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.dispatcher

private class ViewPermittedHandler(private val action: suspend Lifetimed.() -> Unit) : (Lifetime, Boolean) -> Unit {
    override fun invoke(lt: Lifetime, viewPermitted: Boolean) {
        lt.launch(dispatcher) { action(lt) }
    }
}
