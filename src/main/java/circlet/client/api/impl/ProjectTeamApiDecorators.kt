/*
 * Declares a singleton ApiDecoratorCollection with no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ProjectTeamApiDecorators : ApiDecoratorCollection()
