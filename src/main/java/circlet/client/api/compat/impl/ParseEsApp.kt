/*
 * Builds an ES_App from a JSON object: id is read as text, while owner and settings go, with the
 * same call context, to the shared reference and settings parsers.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parse_ES_AppSettings
import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asText
import circlet.client.api.apps.ES_App

suspend fun parse_ES_App(
    element: JsonElement,
    context: CallContext
): ES_App {
    val id = (CommonHelpers.getJsonElement(element, "id") as JsonValue).asText()
    // owner is kept as a reference with an unspecified target type.
    val owner: Ref<*> = parseRef(CommonHelpers.getJsonElement(element, "owner"), context)
    val settings = parse_ES_AppSettings(CommonHelpers.getJsonElement(element, "settings"), context)
    return ES_App(id, owner, settings)
}
