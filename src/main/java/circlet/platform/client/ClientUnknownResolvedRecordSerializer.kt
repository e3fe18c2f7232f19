/*
 * Wraps each record together with its own etag: toJson builds an object with rEtag and rRecord
 * fields, and getJson and getEtag read those two fields back.
 */
package circlet.platform.client

import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.parseEtag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.getElement
import runtime.json.getStringOrNull
import runtime.json.objectMapper

class ClientUnknownResolvedRecordSerializer : ClientRecordsSerializer {

    /**
     * The cast throws ClassCastException when rRecord is not a JSON object.
     */
    override fun getJson(json: JsonObject): JsonObject = getElement("rRecord", json) as JsonObject

    /**
     * Throws NullPointerException when the rEtag field is absent.
     */
    override fun getEtag(json: JsonObject): Etag =  parseEtag(json.getStringOrNull("rEtag")!!)

    override fun toJson(record: ResolvedRecord): JsonObject {
        // Builds a fresh Jackson ObjectNode that holds the etag string and the record JSON, then
        // wraps it as a JsonObject.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("rEtag", record.etag.asString())
        context.putElement("rRecord", record.json)
        return JsonObjectWrapper(node)
    }

    companion object

}
