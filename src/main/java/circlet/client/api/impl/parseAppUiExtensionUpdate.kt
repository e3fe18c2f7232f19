package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.NoDeserializerRegisteredException
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads an update by its "className": "AllApps"/"OneApp" stand in no registry, so the registry could
// not read it; each extension is read through the registry under its own class name.
suspend fun parseAppUiExtensionUpdate(reader: JsonElement, context: CallContext): AppUiExtensionUpdate {
    val obj = reader.asObject()
    val uiExtensions = (getElement("uiExtensions", obj) as JsonArray).elements().map { context.registry.deserialize<AppUiExtensionInternal>(it.asObject(), context, "AppUiExtensionInternal")!! }
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "AllApps" -> AppUiExtensionUpdate.AllApps(uiExtensions)
        "OneApp" -> AppUiExtensionUpdate.OneApp(getElement("appId", obj)!!.asValue().asText(), uiExtensions)
        else -> throw NoDeserializerRegisteredException(className ?: "AppUiExtensionUpdate")
    }
}
