/*
 * Implements Lifetimed through a no-argument constructor and a getter-backed lifetime.
 */
package circlet.subscriptions

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ProfileSubscriptionsInFeedsVm() : Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()
}
