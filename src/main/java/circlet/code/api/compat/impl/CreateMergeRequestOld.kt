/*
 * Runs a createMergeRequestOld call through the proxy's decorator with all arguments null.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.Ref

public suspend fun CodeReviewCompatProxy.createMergeRequestOld(): Ref? {
    return decorator.execute(CreateMergeRequestOldResult(this, null, null, null, null, null, null)) as Ref?
}
