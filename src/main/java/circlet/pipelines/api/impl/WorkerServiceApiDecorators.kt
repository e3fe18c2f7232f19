/*
 * Shared singleton collection of API decorators for worker service calls.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object WorkerServiceApiDecorators : ApiDecoratorCollection()
