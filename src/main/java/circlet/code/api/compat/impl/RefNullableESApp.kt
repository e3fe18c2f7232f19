/*
 * Exposes parse_ES_App as a suspend function object, forwarding the JSON element and call context
 * and returning Any?.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parse_ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object RefNullableESApp : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        return parse_ES_App(it, context)
    }
}
