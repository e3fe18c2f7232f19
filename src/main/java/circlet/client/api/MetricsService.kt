/*
 * Exposes the metrics collector contract as an HTTP API, adding no members.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApi
import circlet.platform.metrics.api.MetricsCollector

@HttpApi
interface MetricsService: MetricsCollector
