/*
 * Extension that wraps an ApiService in a MetricsServiceProxy using the shared
 * MetricsServiceApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.MetricsService
import circlet.platform.client.ApiService

public fun ApiService.toMetricsService(): MetricsService {
    return MetricsServiceProxy(this, MetricsServiceApiDecorators)
}
