/*
 * Right view model that implements Lifetimed, so callers can read its lifetime property.
 */
package circlet.permissions.rightsList

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class RightWithStateVm : Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()


}
