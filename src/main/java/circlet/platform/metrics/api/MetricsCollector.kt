/*
 * Deprecated API endpoint that sends a batch of metrics in one suspend call.
 */
package circlet.platform.metrics.api

import circlet.platform.api.Api

@Deprecated(message = "use Lifelog api.")
interface MetricsCollector: Api {
    suspend fun sendMetrics(request: MetricsRequest)
}
