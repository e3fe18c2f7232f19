/*
 * Public singleton decorator collection, unlike the internal ones, with no members.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object M2ApiDecorators : ApiDecoratorCollection()
