package circlet.client.api

import circlet.platform.metrics.product.api.ProductMetricsCollector

/**
 * Adds no members of its own; it only exposes ProductMetricsCollector under a client API name.
 */
interface ProductMetricsService : ProductMetricsCollector
