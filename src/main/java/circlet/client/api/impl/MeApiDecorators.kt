/*
 * Declares an empty internal decorator collection that asMe passes to MeProxy.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

internal object MeApiDecorators : ApiDecoratorCollection()
