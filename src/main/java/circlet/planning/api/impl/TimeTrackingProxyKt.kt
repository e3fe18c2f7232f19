/*
 * Wraps an ApiService in a new TimeTracking proxy using TimeTrackingApiDecorators.
 */
@file:JvmName("TimeTrackingProxyKt")

package circlet.planning.api.impl

import circlet.planning.TimeTracking
import circlet.platform.client.ApiService

fun ApiService.toTimeTracking(): TimeTracking =
    TimeTrackingProxy(this, TimeTrackingApiDecorators)
