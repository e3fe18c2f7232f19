/*
 * Passes an all-null PathStatisticsResult with zero ticks through the proxy's decorator and casts
 * the outcome to PathStatistics.
 */
package circlet.client.api.impl

import circlet.client.api.PathStatistics

internal class PathStatisticsContinuation(val proxy: CodeViewServiceProxy) : suspend () -> PathStatistics {
    override suspend fun invoke(): PathStatistics {
        return proxy.decorator.decorate(PathStatisticsResult(proxy, null, null, 0, null, null, null)) as PathStatistics
    }
}
