package circlet.client.api.impl

import circlet.client.api.PR_ProjectComplete
import circlet.platform.api.CallContext

import runtime.json.JsonElement

// Response parser for Projects.completeProject.
internal fun completeProjectResultParser(): suspend (JsonElement, CallContext) -> Any? = { element, context ->
    parseRecord<PR_ProjectComplete>(element, context, "PR_ProjectComplete")
}
