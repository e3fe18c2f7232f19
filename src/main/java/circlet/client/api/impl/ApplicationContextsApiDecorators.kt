/*
 * Declares the singleton decorator collection used by the application contexts API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ApplicationContextsApiDecorators : ApiDecoratorCollection()
