/*
 * Holds one captured HTTP API request as read-only values: the target resource and endpoint, path
 * and query fields, an optional value and partials, a timestamp, optional paging data and the HTTP
 * method.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction
import platform.common.IgnoreTrackingInApiFlagTest

/**
 * Value, partials and pageInfo are nullable, so a null partials list is a different state from an
 * empty one.
 */
@ApiSerializable
@GeneratePublicJsonifyFunction
@IgnoreTrackingInApiFlagTest
class HA_RequestSnapshot(
    val resourceId: String,
    val endpointKey: String,
    val pathParameters: List<HA_FieldSnapshot>,
    val queryParameters: List<HA_FieldSnapshot>,
    val value: HA_ValueSnapshot?,
    val partials: List<HA_PartialSnapshot>?,
    val timestamp: KotlinXDateTime,
    val pageInfo: Pair<Int, String?>?,
    val httpMethod: String
)
