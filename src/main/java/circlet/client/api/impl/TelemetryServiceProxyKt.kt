/*
 * Adds an ApiService extension that creates the telemetry proxy with
 * TelemetryServiceApiDecorators.
 */
@file:JvmName("TelemetryServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.TelemetryService
import circlet.platform.client.ApiService

fun ApiService.createTelemetryService(): TelemetryService {
    return TelemetryServiceProxy(this, TelemetryServiceApiDecorators)
}
