/*
 * Builds an ApplicationAuthorizationInContext from a JSON object. The application and its metadata
 * are read as references, and the permission context, rights and UI extensions go through the call
 * context's registry under fixed class names. Allowed operations are plain strings.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.client.api.apps.AppUiExtensionApi
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * application, applicationMetadata, context and allowedOperations are required and throw when
 * getElement gives null. rights and uiExtensions stay null when absent, but an empty array gives
 * an empty list.
 */
suspend fun parseApplicationAuthorizationInContext(reader: JsonElement, context: CallContext): ApplicationAuthorizationInContext {
    val json = reader as JsonObject
    // In the named argument context = ..., the context inside the expression is still the
    // CallContext parameter. Only the argument name refers to the parsed PermissionContextApi.
    return ApplicationAuthorizationInContext(
        application = getElement("application", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        applicationMetadata = getElement("applicationMetadata", json)!!.let { context.registry.deserializeRef<ES_AppMetadata>(it, context) { el, c -> c.registry.deserialize<ES_AppMetadata>(el.asObject(), c, "ES_AppMetadata")!! }!! },
        context = getElement("context", json)!!.let { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! },
        rights = getElement("rights", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<RightDTO>(it.asObject(), context, "RightDTO")!! } },
        allowedOperations = getElement("allowedOperations", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } },
        uiExtensions = getElement("uiExtensions", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<AppUiExtensionApi>(it.asObject(), context, "AppUiExtensionApi")!! } }
    )
}
