/*
 * Provides one shared ApiDecoratorCollection instance, as a Kotlin object, adding nothing to its
 * base class.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object JobExecutionServiceApiDecorators : ApiDecoratorCollection()
