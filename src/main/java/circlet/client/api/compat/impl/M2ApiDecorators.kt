/*
 * Declares a singleton decorator collection that has no members of its own.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

object M2ApiDecorators : ApiDecoratorCollection()
