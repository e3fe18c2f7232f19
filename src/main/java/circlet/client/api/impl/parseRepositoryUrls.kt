/*
 * Builds RepositoryUrls from a JSON object in which httpUrl, sshUrl and sshHost are all optional
 * text, each null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryUrls
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * No field is required, so an object holding none of them yields all three as null. A non-object
 * reader still throws ClassCastException.
 */
fun parseRepositoryUrls(reader: JsonElement): RepositoryUrls {
    val json = reader as JsonObject
    return RepositoryUrls(
        httpUrl = getElement("httpUrl", json)?.let { it.asValue().asText2() },
        sshUrl = getElement("sshUrl", json)?.let { it.asValue().asText2() },
        sshHost = getElement("sshHost", json)?.let { it.asValue().asText2() }
    )
}
