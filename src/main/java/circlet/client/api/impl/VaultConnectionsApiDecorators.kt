/*
 * Singleton decorator collection for VaultConnections, declaring nothing beyond
 * ApiDecoratorCollection.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object VaultConnectionsApiDecorators : ApiDecoratorCollection()
