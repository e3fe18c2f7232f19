/*
 * Writes an UnfurlDetailsTextDiff as two strings, textBefore then textAfter, both present on every
 * call and written as given.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsTextDiff
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsTextDiff(value: UnfurlDetailsTextDiff, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("textBefore", value.textBefore)
    context.putString("textAfter", value.textAfter)
}
