/*
 * Reads sealed API values by their "className" key. Each function matches the name against its
 * known subclasses, returns the singleton for those without data, and reads the fields of the
 * others. The permission scope reader is suspend because each grant's context goes through the
 * call context's registry, while the other two need no context. A missing or unknown className
 * throws IllegalStateException through error.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.XScopeApi
import circlet.client.api.XScopeGrantApi
import circlet.client.api.apps.AppUserActionExecutionResult
import circlet.client.api.apps.AuthCodeFlowPermissionsRequest
import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedTypeScope
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Sealed records that serializePolymorphic writes under their subclasses' simple names ("All",
// "Org", "Success", ...), which stand in no registry (or stand there for other classes): these read
// them by their "className".

suspend fun parse_XScopeApi(element: JsonElement, context: CallContext): XScopeApi {
    // Scope requires a grants array, and each grant needs both a context, deserialized as
    // PermissionContextApi with a null result throwing, and a right read by
    // parse_RightDescriptorDTO.
    val obj = element.asObject()
    // A missing className falls to the else branch, so the message ends in null rather than naming
    // a class.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "All" -> XScopeApi.All
        "None" -> XScopeApi.None
        "Scope" -> XScopeApi.Scope(
            grants = (getElement("grants", obj) as JsonArray).elements().map { grant ->
                XScopeGrantApi(
                    context = getElement("context", grant)!!.let { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! },
                    right = parse_RightDescriptorDTO(getElement("right", grant)!!)
                )
            }
        )
        else -> error("Unknown XScopeApi class: $className")
    }
}

fun parse_ExtendedTypeScope(element: JsonElement): ExtendedTypeScope {
    val obj = element.asObject()
    // Org carries no data, while Container requires containerId.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Org" -> ExtendedTypeScope.Org
        "Container" -> ExtendedTypeScope.Container(getElement("containerId", obj)!!.asValue().asText())
        else -> error("Unknown ExtendedTypeScope class: $className")
    }
}

fun parse_AppUserActionExecutionResult(element: JsonElement): AppUserActionExecutionResult {
    val obj = element.asObject()
    // Success keeps a null message when the key is absent, while Failure requires one;
    // AuthCodeFlowRequired needs a permissionsToRequest array, and each of its entries needs scope
    // and clientId.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Success" -> AppUserActionExecutionResult.Success(getElement("message", obj)?.asValue()?.asText())
        "Failure" -> AppUserActionExecutionResult.Failure(getElement("message", obj)!!.asValue().asText())
        "AuthCodeFlowRequired" -> AppUserActionExecutionResult.AuthCodeFlowRequired(
            (getElement("permissionsToRequest", obj) as JsonArray).elements().map { request ->
                AuthCodeFlowPermissionsRequest(
                    scope = getElement("scope", request)!!.asValue().asText(),
                    clientId = getElement("clientId", request)!!.asValue().asText()
                )
            }
        )
        else -> error("Unknown AppUserActionExecutionResult class: $className")
    }
}
