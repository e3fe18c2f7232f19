/*
 * Writes a NewExternalIssueEventPayload as a JSON object of its issue key and optional title.
 */
package circlet.client.api.impl

import circlet.client.api.apps.NewExternalIssueEventPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeNewExternalIssueEventPayload(value: NewExternalIssueEventPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("issueKey", value.issueKey)
    // A null title omits the key instead of writing null.
    val title = value.title
    if (title != null) {
        context.putString("title", title)
    }
}
