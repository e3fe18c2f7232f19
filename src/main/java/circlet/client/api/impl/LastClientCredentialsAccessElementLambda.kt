package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Creates a fresh parser for every response, so no parsing state carries over between calls.
 */
public class LastClientCredentialsAccessElementLambda {
	public suspend operator fun invoke(result: JsonElement, context: CallContext) = run {
		val parser = LastClientCredentialsAccessParser()
		parser(result, context)
	}
}
