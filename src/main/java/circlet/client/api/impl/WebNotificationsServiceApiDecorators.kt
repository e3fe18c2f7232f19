/*
 * Named, empty ApiDecoratorCollection for the web notifications service, adding no members of its
 * own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object WebNotificationsServiceApiDecorators : ApiDecoratorCollection()
