/*
 * Singleton decorator collection passed to each ChannelStatusServiceProxy; it adds no members of
 * its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ChannelStatusServiceApiDecorators : ApiDecoratorCollection()
