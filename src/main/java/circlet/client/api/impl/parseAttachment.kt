package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

/**
 * Reads one attachment; its "className" picks the attachment kind.
 */
suspend fun parseAttachment(json: JsonElement, context: CallContext): Attachment =
    context.registry.deserialize<Attachment>(json.asObject(), context)!!
