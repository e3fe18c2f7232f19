/*
 * Writes an HA_RequestSnapshot: resource and endpoint keys, path and query parameters as nested
 * objects, the optional value and partials, the timestamp in epoch millis, optional paging info
 * and the HTTP method.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_RequestSnapshot
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_RequestSnapshot(value: HA_RequestSnapshot, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("resourceId", value.resourceId)
    context.putString("endpointKey", value.endpointKey)
    context.putArray("pathParameters") { for (item in value.pathParameters) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("queryParameters") { for (item in value.queryParameters) addObject { serializePolymorphic(item, this, registry) } }
    // The value property is read into snapshot so it does not shadow the value parameter; null
    // leaves the key out.
    val snapshot = value.value
    if (snapshot != null) context.putObject("value") { serializePolymorphic(snapshot, this, registry) }
    val partials = value.partials
    if (partials != null) context.putArray("partials") { for (item in partials) addObject { serializePolymorphic(item, this, registry) } }
    context.putLong("timestamp", value.timestamp.toEpochMillis())
    val pageInfo = value.pageInfo
    // pageInfo becomes a nested object: first is always written as an int, and second only when
    // non-null.
    if (pageInfo != null) context.putObject("pageInfo") {
        putInt("first", pageInfo.first)
        val second = pageInfo.second
        if (second != null) putString("second", second)
    }
    context.putString("httpMethod", value.httpMethod)
}
