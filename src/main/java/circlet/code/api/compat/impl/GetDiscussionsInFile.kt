/*
 * Calls getDiscussionsInFileResult inside decorator.execute, passing null for every argument.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.InitializedChannel

public suspend fun CodeReviewCompatProxy.getDiscussionsInFile(): InitializedChannel {
    return decorator.execute { getDiscussionsInFileResult(null, null, null, null, null) }
}
