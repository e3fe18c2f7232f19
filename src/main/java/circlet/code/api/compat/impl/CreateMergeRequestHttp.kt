/*
 * Runs a createMergeRequestHttp call through the proxy's decorator with every argument null.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.Ref

public suspend fun CodeReviewCompatProxy.createMergeRequestHttp(): Ref<*>? {
    return decorator.execute(CreateMergeRequestHttpResult(this, null, null, null, null, null, null, null)) as Ref<*>?
}
