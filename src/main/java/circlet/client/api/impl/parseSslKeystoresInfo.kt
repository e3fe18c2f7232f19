package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue

suspend fun parseSslKeystoresInfo(json: JsonElement, context: CallContext): String =
    json.asValue().asText()
