package circlet.client.api.impl

import circlet.client.api.apps.WellKnownExternalIssueTracker
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Writes the class name ("Jira", which stands in no registry); the tracker has no fields.
fun serializeWellKnownExternalIssueTracker(value: WellKnownExternalIssueTracker, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}

// As serializeWellKnownExternalIssueTracker writes it.
fun parseWellKnownExternalIssueTracker(element: JsonElement): WellKnownExternalIssueTracker =
    when (val className = getElement("className", element.asObject())?.asValue()?.asText()) {
        "Jira" -> WellKnownExternalIssueTracker.Jira
        else -> error("Unknown WellKnownExternalIssueTracker class: $className")
    }
