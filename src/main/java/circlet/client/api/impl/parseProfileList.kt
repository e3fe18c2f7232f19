package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

/**
 * Each element is a profile identifier object, read back by its "className".
 */
@Suppress("UNUSED_PARAMETER")
fun parseProfileList(reader: JsonElement, context: CallContext): List<ProfileIdentifier> =
    (reader as JsonArray).elements().map { parseProfileIdentifier(it) }
