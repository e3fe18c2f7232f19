/*
 * Writes the three IssueStatusIn cases: Resolved as the name of its value, Name as its name
 * string, and Id as its id string, each under a single key.
 */
package circlet.client.api.impl

import circlet.client.api.search.IssueStatusIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * No className is written, so the case shows only through which key is present: value, name or id.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeIssueStatusInResolved(value: IssueStatusIn.Resolved, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("value", value.value.name)
}

@Suppress("UNUSED_PARAMETER")
fun serializeIssueStatusInName(value: IssueStatusIn.Name, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
}

@Suppress("UNUSED_PARAMETER")
fun serializeIssueStatusInId(value: IssueStatusIn.Id, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
}
