/*
 * Implements Lifetimed by exposing the Lifetime passed at construction as its lifetime property.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeed
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ProfileSubscriptionsInFeedVm(lifetime: Lifetime, feed: PrivateFeed) : Lifetimed {
    override val lifetime: Lifetime = lifetime
}
