/*
 * Declares an empty class whose constructor takes a ContextWithStatus but does not keep it as a
 * property.
 */
package circlet.subscriptions

class SubscriptionContextWithStatus(status: ContextWithStatus) {
}
