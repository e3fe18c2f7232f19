/*
 * Reads three optional boolean typography flags from a JSON object into TypographySettings. Unlike
 * the other readers here, it does not suspend, takes no call context and resolves nothing through
 * a registry.
 */
package circlet.client.api.impl

import circlet.client.api.TypographySettings
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asValue
import runtime.json.getElement

// Every setting may be absent.
fun parse_TypographySettings(reader: JsonElement): TypographySettings {
    val json = reader as JsonObject
    // Example: {"fontLigaturesInRegularText":false} gives false for that flag and null for the
    // other two.
    return TypographySettings(
        fontLigaturesInRegularText = getElement("fontLigaturesInRegularText", json)?.let { it.asValue().asBoolean() },
        fontLigaturesInCodeSnippets = getElement("fontLigaturesInCodeSnippets", json)?.let { it.asValue().asBoolean() },
        limitLineLengthInChatMessages = getElement("limitLineLengthInChatMessages", json)?.let { it.asValue().asBoolean() }
    )
}
