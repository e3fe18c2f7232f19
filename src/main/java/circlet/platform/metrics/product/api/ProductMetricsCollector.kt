/*
 * Suspending API entry point that accepts one batch of product metrics.
 */
package circlet.platform.metrics.product.api

import circlet.platform.api.Api

interface ProductMetricsCollector : Api {

    suspend fun collectMetrics(input: ProductMetricsInput)

}
