/*
 * Declares a decorator collection object that adds no members of its own.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object JobExecutionTestServiceApiDecorators : ApiDecoratorCollection()
