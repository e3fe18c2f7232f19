/*
 * Decorator collection that toExternalChecksService hands to the ExternalChecksService proxy.
 */
package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ExternalChecksServiceApiDecorators : ApiDecoratorCollection()
