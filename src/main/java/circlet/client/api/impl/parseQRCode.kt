/*
 * Builds a QRCode from a JSON object with a required integer width and a required base64Bitmap
 * string, which stays text here and is not decoded.
 */
package circlet.client.api.impl

import circlet.client.api.QRCode
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parseQRCode(reader: JsonElement): QRCode {
    val json = reader as JsonObject
    return QRCode(
        width = getElement("width", json)!!.asValue().asInt(),
        base64Bitmap = getElement("base64Bitmap", json)!!.asValue().asText2()
    )
}
