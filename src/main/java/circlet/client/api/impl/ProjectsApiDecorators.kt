/*
 * Holds the API decorator collection used for the projects API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ProjectsApiDecorators : ApiDecoratorCollection()
