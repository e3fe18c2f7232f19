/*
 * Reads an ExternalIssueTrackerUiExtensionInternal from a JSON object. It combines an app
 * reference resolved through the registry, two lists of PermissionContextApi values, plain text
 * and boolean fields, and an optional wellKnown tracker read by
 * parseWellKnownExternalIssueTracker.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal
import circlet.client.api.apps.WellKnownExternalIssueTracker
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ExternalIssueTrackerUiExtensionInternal(reader: JsonElement, context: CallContext): ExternalIssueTrackerUiExtensionInternal {
    val json = reader as JsonObject
    // Every key except wellKnown is required. app goes through deserializeRef with a lambda that
    // reads the element as a full ES_App. contexts and disabledContexts are both mapped per
    // element into PermissionContextApi and keep array order; an empty array gives an empty list,
    // while a missing key throws. wellKnown is parsed without the call context and is null when
    // absent.
    return ExternalIssueTrackerUiExtensionInternal(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        contexts = getElement("contexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! } },
        disabledContexts = getElement("disabledContexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! } },
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        trackerName = getElement("trackerName", json)!!.let { it.asValue().asText() },
        canCreateIssues = getElement("canCreateIssues", json)!!.let { it.asValue().asBoolean() },
        wellKnown = getElement("wellKnown", json)?.let { parseWellKnownExternalIssueTracker(it) },
        domain = getElement("domain", json)!!.let { it.asValue().asText() }
    )
}
