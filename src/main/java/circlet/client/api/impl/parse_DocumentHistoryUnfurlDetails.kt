/*
 * Reads the details for a document history unfurl. Document id and title are required text. The
 * optional version2, base2 and preview2 are longs that toKotlinXDateTime turns into
 * KotlinXDateTime values.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentHistoryUnfurlDetails
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

/**
 * Each timestamp key is read with asLong on the element itself rather than through asValue. An
 * absent key leaves that timestamp null instead of failing.
 */
suspend fun parse_DocumentHistoryUnfurlDetails(reader: JsonElement, context: CallContext): DocumentHistoryUnfurlDetails {
    val json = reader as JsonObject
    return DocumentHistoryUnfurlDetails(
        document = getElement("document", json)!!.let { it.asValue().asText() },
        title = getElement("title", json)!!.let { it.asValue().asText() },
        version2 = getElement("version2", json)?.let { it.asLong().toKotlinXDateTime() },
        base2 = getElement("base2", json)?.let { it.asLong().toKotlinXDateTime() },
        preview2 = getElement("preview2", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
