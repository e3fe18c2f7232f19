/*
 * Writes an UnfurlDetailsTeam as the team reference's fullId() string and, when non-null, the
 * strikeThrough boolean; null leaves the key out.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsTeam
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsTeam(value: UnfurlDetailsTeam, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("team", value.team.fullId())
    val strikeThrough = value.strikeThrough
    if (strikeThrough != null) {
        context.putBoolean("strikeThrough", strikeThrough)
    }
}
