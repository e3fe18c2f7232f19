/*
 * Writes nothing for an IssueCodeChangesMCExtension; the empty body leaves the context as it was,
 * and the suppression covers its three unused parameters.
 */
package circlet.client.api.impl

import circlet.client.api.IssueCodeChangesMCExtension
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeIssueCodeChangesMCExtension(value: IssueCodeChangesMCExtension, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
