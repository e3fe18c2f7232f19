/*
 * Runs statusesByNameAndColorResult through the proxy's decorator and returns the resulting Batch.
 */
package circlet.planning.api.impl

import runtime.batch.Batch

internal suspend fun IssuesProxy.statusesByNameAndColor(name: String?, color: String?): Batch<*> {
    return decorator.decorate { statusesByNameAndColorResult(name, color) }
}
