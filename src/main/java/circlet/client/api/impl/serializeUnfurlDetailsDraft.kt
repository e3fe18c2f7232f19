/*
 * Writes an UnfurlDetailsDraft as draft and title strings, plus the document reference's fullId()
 * and the strikeThrough flag, each only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsDraft
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsDraft(value: UnfurlDetailsDraft, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("draft", value.draft)
    context.putString("title", value.title)
    val document = value.document
    if (document != null) {
        context.putString("document", document.fullId())
    }
    // A false strikeThrough is written; only null drops the key.
    val strikeThrough = value.strikeThrough
    if (strikeThrough != null) {
        context.putBoolean("strikeThrough", strikeThrough)
    }
}
