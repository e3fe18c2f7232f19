package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapter matching the parser shape used for update calls; it only delegates to parseRef.
 */
suspend fun parseUpdateElement(__receiver: JsonElement, callContext: CallContext) = parseRef<Document>(__receiver, callContext, "Document")
