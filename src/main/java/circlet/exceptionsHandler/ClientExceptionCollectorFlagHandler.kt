/*
 * Function object that takes a lifetime and an enabled flag, with an empty body.
 */
package circlet.exceptionsHandler

import libraries.coroutines.extra.Lifetime

class ClientExceptionCollectorFlagHandler : (Lifetime, Boolean) -> Unit {
    override fun invoke(lifetime: Lifetime, enabled: Boolean) {
    }
}
