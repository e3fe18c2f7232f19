package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates to parseMaskedRequestHeaderValue and ignores the call context.
 */
public class MaskedRequestHeaderValueElementLambda : suspend (JsonElement, CallContext) -> List<*> {
	override suspend fun invoke(result: JsonElement, context: CallContext): List<*> =
		parseMaskedRequestHeaderValue(result)
}
