package circlet.client.api

import circlet.platform.metrics.api.TelemetryCollector

/**
 * Telemetry collection exposed as a client API service.
 */
interface TelemetryService: TelemetryCollector
