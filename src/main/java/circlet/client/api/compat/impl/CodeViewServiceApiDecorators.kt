/*
 * Declares the singleton decorator collection that createCodeViewCompat passes to
 * CodeViewCompatProxy.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

object CodeViewServiceApiDecorators : ApiDecoratorCollection()
