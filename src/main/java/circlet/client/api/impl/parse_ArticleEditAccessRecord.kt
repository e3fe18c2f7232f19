/*
 * Builds an ArticleEditAccessRecord from a JSON object holding required id and arena id texts and
 * two required booleans for edit and manage rights. A missing key throws at its !!.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleEditAccessRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ArticleEditAccessRecord(reader: JsonElement, context: CallContext): ArticleEditAccessRecord {
    val json = reader as JsonObject
    return ArticleEditAccessRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        canEdit = getElement("canEdit", json)!!.let { it.asValue().asBoolean() },
        canManage = getElement("canManage", json)!!.let { it.asValue().asBoolean() }
    )
}
