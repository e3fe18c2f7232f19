/*
 * Declares TeamsApiDecorators as an ApiDecoratorCollection that adds no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object TeamsApiDecorators : ApiDecoratorCollection()
