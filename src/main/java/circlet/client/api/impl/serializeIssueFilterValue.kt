/*
 * Writes an IssueFilterValue as its identifier, a nested object from serializePolymorphic, or
 * writes nothing at all when the identifier is null.
 */
package circlet.client.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.search.IssueFilterValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeIssueFilterValue(value: IssueFilterValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val identifier = value.identifier
    if (identifier != null) {
        context.putObject("identifier") { serializePolymorphic(identifier, this, registry) }
    }
}
