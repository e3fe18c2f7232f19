/*
 * Builds a ClientInfo from a JSON object by reading each known key as text and leaving a field
 * null when its key is absent. Enum-backed keys go through toEnum, so text that names no constant
 * also ends up null instead of failing the whole parse.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ClientBrowser
import circlet.platform.api.ClientDeviceType
import circlet.platform.api.ClientIDE
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientOS

import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

internal class ClientInfoParser : suspend (JsonElement, CallContext) -> ClientInfo {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): ClientInfo {
        // Input that is not a JSON object fails here with ClassCastException, and each present
        // value must likewise be a JsonValue.
        val json = p1 as JsonObject
        // For example, an os value whose text matches no ClientOS constant name gives os = null,
        // while osVersion is still read as given.
        return ClientInfo(os = getElement("os", json)?.let { (it as JsonValue).asText() }?.toEnum(ClientOS.values()),
                osVersion = getElement("osVersion", json)?.let { (it as JsonValue).asText() },
                browser = getElement("browser", json)?.let { (it as JsonValue).asText() }?.toEnum(ClientBrowser.values()),
                browserVersion = getElement("browserVersion", json)?.let { (it as JsonValue).asText() },
                ide = getElement("ide", json)?.let { (it as JsonValue).asText() }?.toEnum(ClientIDE.values()),
                ideVersion = getElement("ideVersion", json)?.let { (it as JsonValue).asText() },
                device = getElement("device", json)?.let { (it as JsonValue).asText() },
                deviceType = getElement("deviceType", json)?.let { (it as JsonValue).asText() }?.toEnum(ClientDeviceType.values()),
                version = getElement("version", json)?.let { (it as JsonValue).asText() })
    }
}

// Null when the text is not the name of one of the enum's constants.
private inline fun <reified E : Enum<E>> String.toEnum(values: Array<E>): E? =
        if (values.map { it.name }.contains(this)) enumValueOf<E>(this) else null
