package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseAccessRecord
import runtime.json.JsonElement

/**
 * Reads the reply as an AccessRecord, as ApplicationsProxy reads getLastClientCredentialsAccess;
 * the reader needs no call context.
 */
public class LastClientCredentialsAccessElementLambda {
	public suspend operator fun invoke(result: JsonElement, context: CallContext) = run {
		parseAccessRecord(result)
	}
}
