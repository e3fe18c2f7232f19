/*
 * Declares SubscriptionsApiDecorators as a singleton ApiDecoratorCollection whose body adds no
 * members.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object SubscriptionsApiDecorators : ApiDecoratorCollection() {
}
