/*
 * Shared singleton collection of API decorators for worker version calls.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object WorkerVersionsApiDecorators : ApiDecoratorCollection()
