package circlet.client.api.impl

import circlet.client.api.PR_PrivateProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ListPrivateProjectsParseFn {
	internal suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
		// Parses the response as a private project array via parseRecordArray.
		return parseRecordArray<PR_PrivateProject>(element, context, "PR_PrivateProject")
	}
}
