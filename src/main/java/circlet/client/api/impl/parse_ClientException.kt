/*
 * Reads a ClientException record from JSON. Only "severity", which must name a
 * ClientExceptionSeverity constant exactly, and "message" are required. The logger name,
 * descriptor, location, timestamp, stack trace, exception class, app version and loaded flag are
 * all optional and become null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionSeverity
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ClientException(reader: JsonElement, context: CallContext): ClientException {
    val json = reader as JsonObject
    // The timestamp is read as a long and kept as a number, with no date conversion, unlike the
    // toKotlinXDateTime calls elsewhere.
    return ClientException(
        severity = getElement("severity", json)!!.let { ClientExceptionSeverity.valueOf(it.asValue().asText()) },
        message = getElement("message", json)!!.let { it.asValue().asText() },
        loggerName = getElement("loggerName", json)?.let { it.asValue().asText() },
        descriptor = getElement("descriptor", json)?.let { it.asValue().asText() },
        location = getElement("location", json)?.let { it.asValue().asText() },
        timestamp = getElement("timestamp", json)?.let { it.asValue().asLong() },
        stacktrace = getElement("stacktrace", json)?.let { it.asValue().asText() },
        exceptionClass = getElement("exceptionClass", json)?.let { it.asValue().asText() },
        appVersion = getElement("appVersion", json)?.let { it.asValue().asText() },
        appLoaded = getElement("appLoaded", json)?.let { it.asValue().asBoolean() }
    )
}
