/*
 * Declares a singleton ApiDecoratorCollection for the managed worker service, adding no members.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ManagedWorkerServiceApiDecorators : ApiDecoratorCollection()
