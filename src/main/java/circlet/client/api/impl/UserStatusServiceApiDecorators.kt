/*
 * Singleton decorator collection that toUserStatusService hands to each UserStatusServiceProxy.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object UserStatusServiceApiDecorators : ApiDecoratorCollection()
