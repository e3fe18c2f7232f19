/*
 * A singleton object with an empty body that declares no members.
 */
package circlet.client.api

object SubscriptionResources {
}
