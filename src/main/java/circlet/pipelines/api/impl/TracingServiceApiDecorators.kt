/*
 * Singleton ApiDecoratorCollection with an empty body, so it adds no decorators of its own.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object TracingServiceApiDecorators : ApiDecoratorCollection() {
}
