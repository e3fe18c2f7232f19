/*
 * Reads a ClientInfo from a JSON object in which every field is optional. Four fields are enum
 * names (os, browser, ide and deviceType), and the other five are plain text.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ClientBrowser
import circlet.platform.api.ClientDeviceType
import circlet.platform.api.ClientIDE
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientOS
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseClientInfo(reader: JsonElement, context: CallContext): ClientInfo {
    val json = reader as JsonObject
    // Each key left out gives null, so {} yields a ClientInfo with all nine fields null. A present
    // os, browser, ide or deviceType whose text names no constant of its enum makes enumValueOf
    // throw IllegalArgumentException.
    return ClientInfo(
        os = getElement("os", json)?.let { enumValueOf<ClientOS>(it.asValue().asText2()) },
        osVersion = getElement("osVersion", json)?.let { it.asValue().asText2() },
        browser = getElement("browser", json)?.let { enumValueOf<ClientBrowser>(it.asValue().asText2()) },
        browserVersion = getElement("browserVersion", json)?.let { it.asValue().asText2() },
        ide = getElement("ide", json)?.let { enumValueOf<ClientIDE>(it.asValue().asText2()) },
        ideVersion = getElement("ideVersion", json)?.let { it.asValue().asText2() },
        device = getElement("device", json)?.let { it.asValue().asText2() },
        deviceType = getElement("deviceType", json)?.let { enumValueOf<ClientDeviceType>(it.asValue().asText2()) },
        version = getElement("version", json)?.let { it.asValue().asText2() }
    )
}
