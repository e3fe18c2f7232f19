package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

// Response parser for Projects.completeProject.
internal fun completeProjectResultParser(): suspend (JsonElement, CallContext) -> Any? = { element, context ->
    completeProjectParser(element, context)
}
