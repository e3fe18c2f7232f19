/*
 * Adapts parse_ES_App into a reusable suspend function value whose declared return type is a
 * nullable ES_App.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.apps.ES_App

internal object ParseRefNullableESApp : suspend (JsonElement, CallContext) -> ES_App? {
    override suspend fun invoke(element: JsonElement, context: CallContext): ES_App? = parse_ES_App(element, context)
}
