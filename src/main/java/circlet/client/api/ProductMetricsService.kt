/*
 * Adds a suspending report call, which takes one metrics input, to the collector contract.
 */
package circlet.client.api

import circlet.platform.metrics.product.api.ProductMetricsCollector
import circlet.platform.metrics.product.api.ProductMetricsInput

interface ProductMetricsService : ProductMetricsCollector {
    suspend fun report(input: ProductMetricsInput)
}
