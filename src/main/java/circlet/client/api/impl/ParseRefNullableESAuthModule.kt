/*
 * Wraps parse_ES_AuthModule as a stateless suspend function object that hands the JSON element and
 * call context directly to it.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.auth.modules.ES_AuthModule

internal object ParseRefNullableESAuthModule : suspend (JsonElement, CallContext) -> ES_AuthModule? {
    override suspend fun invoke(element: JsonElement, context: CallContext): ES_AuthModule? = parse_ES_AuthModule(element, context)
}
