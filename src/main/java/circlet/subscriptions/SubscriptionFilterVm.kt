/*
 * Marker interface with no members; it is the return type of the filter view-model factories.
 */
package circlet.subscriptions

interface SubscriptionFilterVm {

}
