package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

// The registry holds no deserializer for "AdditionalRepositoryInfo": each item is read by its own parser.
suspend fun parseAdditionalRepositoriesInfo(json: JsonElement, context: CallContext): List<AdditionalRepositoryInfo> =
    (json as JsonArray).elements().map { parseAdditionalRepositoryInfo(it, context) }
