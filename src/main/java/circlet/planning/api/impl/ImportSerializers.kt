package circlet.planning.api.impl

import circlet.planning.ImportIssue
import circlet.planning.ImportMissingPolicy
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Serializers of the issue import request's own types, in the shape of the identifier
// serializers: a sealed policy as its variant's simple name under "className", a record as its
// fields under their own names, with a null field left out.

internal fun writeImportIssue(value: ImportIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("summary", value.summary)
    value.description?.let { context.putString("description", it) }
    context.putString("status", value.status)
    value.assignee?.let { context.putString("assignee", it) }
    context.putString("externalId", value.externalId)
    value.externalName?.let { context.putString("externalName", it) }
    value.externalUrl?.let { context.putString("externalUrl", it) }
}

internal fun writeMissingPolicy(value: ImportMissingPolicy, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both variants are objects without fields, so the class name is all that is sent.
    context.putString("className", value::class.simpleName!!)
}
