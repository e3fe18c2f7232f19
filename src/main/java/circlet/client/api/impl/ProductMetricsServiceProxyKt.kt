/*
 * Builds the product metrics client as a proxy over this service using its shared decorator
 * collection.
 */
package circlet.client.api.impl

import circlet.client.api.ProductMetricsService
import circlet.platform.client.ApiService

internal fun ApiService.createProductMetricsService(): ProductMetricsService {
	return ProductMetricsServiceProxy(this, ProductMetricsServiceApiDecorators)
}
