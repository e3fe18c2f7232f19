/*
 * Forwards an IssueSearchExpression to serializePolymorphic with the same context and registry,
 * adding no keys of its own.
 */
package circlet.client.api.impl

import circlet.client.api.search.IssueSearchExpression
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeIssueSearchExpression(value: IssueSearchExpression, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
