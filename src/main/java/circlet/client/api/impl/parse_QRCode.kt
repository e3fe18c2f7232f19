/*
 * Builds a QRCode from a JSON object, reading width as an Int and base64Bitmap as text. The bitmap
 * string is kept exactly as received and is not decoded here.
 */
package circlet.client.api.impl

import circlet.client.api.QRCode
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_QRCode(reader: JsonElement, context: CallContext): QRCode {
    val json = reader as JsonObject
    return QRCode(
        width = getElement("width", json)!!.let { it.asValue().asInt() },
        base64Bitmap = getElement("base64Bitmap", json)!!.let { it.asValue().asText() }
    )
}
