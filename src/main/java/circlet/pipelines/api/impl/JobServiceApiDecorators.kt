/*
 * Declares one shared ApiDecoratorCollection instance that adds no members.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object JobServiceApiDecorators : ApiDecoratorCollection()
