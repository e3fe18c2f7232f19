package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

// Response parser for Projects.completeProjects.
internal fun completeProjectsResultParser(): suspend (JsonElement, CallContext) -> Any? = { element, context ->
    completeProjectsParser(element, context)
}
