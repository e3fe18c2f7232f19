/*
 * Writes a client exception report. severity and message are required; every other field, from
 * loggerName to appLoaded, is added only when non-null. A report with all optional fields null
 * therefore carries just two keys.
 */
package circlet.client.api.impl

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionSeverity
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeClientException(value: ClientException, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // severity is written by its enum constant name.
    context.putString("severity", value.severity.name)
    context.putString("message", value.message)
    val loggerName = value.loggerName
    if (loggerName != null) {
        context.putString("loggerName", loggerName)
    }
    val descriptor = value.descriptor
    if (descriptor != null) {
        context.putString("descriptor", descriptor)
    }
    val location = value.location
    if (location != null) {
        context.putString("location", location)
    }
    val timestamp = value.timestamp
    // timestamp is written as a Long, unchanged from the value held.
    if (timestamp != null) {
        context.putLong("timestamp", timestamp)
    }
    val stacktrace = value.stacktrace
    if (stacktrace != null) {
        // stacktrace is written as one string when present.
        context.putString("stacktrace", stacktrace)
    }
    val exceptionClass = value.exceptionClass
    if (exceptionClass != null) {
        context.putString("exceptionClass", exceptionClass)
    }
    val appVersion = value.appVersion
    if (appVersion != null) {
        context.putString("appVersion", appVersion)
    }
    val appLoaded = value.appLoaded
    // appLoaded is a nullable Boolean: false is written, null is not.
    if (appLoaded != null) {
        context.putBoolean("appLoaded", appLoaded)
    }
}
