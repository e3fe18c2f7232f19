/*
 * Declares ProfileEmailsVm, a Lifetimed class whose lifetime is computed by a getter on each
 * access.
 */
package circlet.profile

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ProfileEmailsVm : Lifetimed {
    override val lifetime: Lifetime get() = TODO()
}
