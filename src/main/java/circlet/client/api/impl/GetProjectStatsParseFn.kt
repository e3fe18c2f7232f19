/*
 * Parses a getProjectStats response element into a list via parseProjectStatsList, passing the
 * call context through.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetProjectStatsParseFn {
	internal suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
		return parseProjectStatsList(element, context)
	}
}
