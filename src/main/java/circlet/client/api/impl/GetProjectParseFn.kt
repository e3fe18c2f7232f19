package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetProjectParseFn {
	/**
	 * Parses the response element with parse_PR_Project, passing the call context through.
	 */
	internal suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
		return parse_PR_Project(element, context)
	}
}
