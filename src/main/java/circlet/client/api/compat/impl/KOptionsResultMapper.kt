/*
 * Maps a call reply to a string by reading the JSON element as a plain value and taking its text;
 * the call context is ignored.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.asValue

@Suppress("ClassName", "RemoveRedundantQualifierName", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class KOptionsResultMapper : suspend (JsonElement, CallContext) -> String {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): String = asText2(json.asValue())
}
