package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

// Response parser for Projects.createProject.
internal fun createProjectResultParser(): suspend (JsonElement, CallContext) -> Any? = { element, context ->
    parseRef(element, context)
}
