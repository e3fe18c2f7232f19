/*
 * Declares the singleton decorator collection for the application menu items API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ApplicationMenuItemsApiDecorators : ApiDecoratorCollection()
