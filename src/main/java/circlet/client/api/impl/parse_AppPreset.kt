/*
 * Converts AppPreset to and from JSON without a CallContext, so parsers such as the app-install
 * ones call parse_AppPreset directly, and serializeAppPreset writes into a JsonBuilderContext.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// An app preset is a plain nested object of optional strings, read and written under its property names.

fun parse_AppPreset(reader: JsonElement): AppPreset {
    val json = reader as JsonObject
    // An absent key gives null, so {} parses to a preset with all four fields null.
    return AppPreset(
        name = getElement("name", json)?.let { it.asValue().asText2() },
        endpoint = getElement("endpoint", json)?.let { it.asValue().asText2() },
        appLogo = getElement("appLogo", json)?.let { it.asValue().asText2() },
        state = getElement("state", json)?.let { it.asValue().asText2() }
    )
}

fun serializeAppPreset(value: AppPreset, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Null fields are skipped instead of being written, so serializing an all-null preset emits no
    // keys, and parsing that output restores the same nulls.
    value.name?.let { context.putString("name", it) }
    value.endpoint?.let { context.putString("endpoint", it) }
    value.appLogo?.let { context.putString("appLogo", it) }
    value.state?.let { context.putString("state", it) }
}
