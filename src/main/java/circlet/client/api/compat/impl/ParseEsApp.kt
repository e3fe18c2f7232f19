package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parse_ES_AppSettings
import androidx.profileinstaller.d_2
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
    val id = (d_2.t(element, "id") as JsonValue).asText()
    // The owner keeps a star-projected Ref because its target type is not fixed here.
    val owner: Ref<*> = parseRef(d_2.t(element, "owner"), context)
    val settings = parse_ES_AppSettings(d_2.t(element, "settings"), context)
    return ES_App(id, owner, settings)
}
