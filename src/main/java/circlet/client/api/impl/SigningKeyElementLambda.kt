/*
 * Reads the getSigningKey reply as one JSON value and returns its text; the call context is
 * unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue

public class SigningKeyElementLambda : suspend (JsonElement, CallContext) -> String {
	override suspend fun invoke(result: JsonElement, context: CallContext): String =
		result.asValue().asText()
}
