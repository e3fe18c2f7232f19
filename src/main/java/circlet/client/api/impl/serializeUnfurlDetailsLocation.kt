/*
 * Writes an UnfurlDetailsLocation as the location reference's fullId() string plus strikeThrough,
 * which appears only when non-null; false is still written.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsLocation
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsLocation(value: UnfurlDetailsLocation, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("location", value.location.fullId())
    val strikeThrough = value.strikeThrough
    if (strikeThrough != null) {
        context.putBoolean("strikeThrough", strikeThrough)
    }
}
