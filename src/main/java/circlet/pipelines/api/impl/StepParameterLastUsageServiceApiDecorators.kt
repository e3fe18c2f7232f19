/*
 * Singleton ApiDecoratorCollection whose body adds nothing beyond what the base class provides.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object StepParameterLastUsageServiceApiDecorators : ApiDecoratorCollection() {
}
