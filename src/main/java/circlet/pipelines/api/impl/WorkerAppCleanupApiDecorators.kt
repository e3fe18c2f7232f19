/*
 * A singleton ApiDecoratorCollection that declares no members beyond what it inherits.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

@Suppress("UNCHECKED_CAST")
object WorkerAppCleanupApiDecorators : ApiDecoratorCollection()
