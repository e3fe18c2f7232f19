/*
 * Satisfies the Lifetimed contract by exposing its lifetime through a getter that has no backing
 * field.
 */
package circlet.permissions.appAuth

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class RightWithDependencies : Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()
}
