/*
 * Declares a singleton ApiDecoratorCollection whose body adds no decorators.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object MetricsServiceApiDecorators : ApiDecoratorCollection() {
}
