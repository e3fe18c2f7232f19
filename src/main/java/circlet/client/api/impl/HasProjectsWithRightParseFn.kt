/*
 * Reads a hasProjectsWithRight response element as a Boolean through
 * JsonRequestWrapper.getBooleanValue. The call context is not used.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class HasProjectsWithRightParseFn {
	internal suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
		return JsonRequestWrapper.getBooleanValue(element)
	}
}
