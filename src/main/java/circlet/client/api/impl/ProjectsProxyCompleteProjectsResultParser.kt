package circlet.client.api.impl

import circlet.client.api.PR_ProjectComplete
import circlet.platform.api.CallContext

import runtime.json.JsonElement

// Response parser for Projects.completeProjects.
internal fun completeProjectsResultParser(): suspend (JsonElement, CallContext) -> Any? = { element, context ->
    parseRecordList<PR_ProjectComplete?>(element, context, "PR_ProjectComplete")
}
