package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates to parseRecordList and ignores the call context.
 */
public class MaskedRequestHeaderValueElementLambda : suspend (JsonElement, CallContext) -> List<*> {
	override suspend fun invoke(result: JsonElement, context: CallContext): List<*> =
		parseRecordList<Any?>(result, context, null)
}
