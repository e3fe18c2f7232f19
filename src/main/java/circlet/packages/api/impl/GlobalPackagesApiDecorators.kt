/*
 * Singleton decorator collection that adds nothing to its ApiDecoratorCollection base.
 */
package circlet.packages.api.impl

import circlet.platform.client.ApiDecoratorCollection

object GlobalPackagesApiDecorators : ApiDecoratorCollection()
