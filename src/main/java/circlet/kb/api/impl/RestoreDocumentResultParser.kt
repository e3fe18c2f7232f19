package circlet.kb.api.impl

import circlet.client.api.impl.parseDocumentRef
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/*
Parses the JSON result of a restoreDocument call
 */
suspend fun restoreDocumentResultParser(json: JsonElement, context: CallContext): Ref<*>? =
    parseDocumentRef(json, context)
