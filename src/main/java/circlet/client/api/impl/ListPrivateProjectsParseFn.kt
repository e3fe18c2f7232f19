package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ListPrivateProjectsParseFn {
	internal suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
		// Parses the response as a private project array via parsePrivateProjectArray.
		return parsePrivateProjectArray(element, context)
	}
}
