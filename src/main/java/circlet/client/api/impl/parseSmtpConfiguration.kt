/*
 * Reads an SMTP configuration object into SmtpConfiguration with no call context, because every
 * field is a plain value or an enum.
 */
package circlet.client.api.impl

import circlet.client.api.EmailProtocolEncryption
import circlet.client.api.SmtpConfiguration
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * All five fields are required, encryption must spell an EmailProtocolEncryption constant exactly,
 * and port is read with asInt.
 */
fun parseSmtpConfiguration(reader: JsonElement): SmtpConfiguration {
    val json = reader as JsonObject
    return SmtpConfiguration(
        encryption = getElement("encryption", json)!!.let { enumValueOf<EmailProtocolEncryption>(it.asValue().asText2()) },
        host = getElement("host", json)!!.asValue().asText2(),
        port = getElement("port", json)!!.asValue().asInt(),
        username = getElement("username", json)!!.asValue().asText2(),
        fromAddress = getElement("fromAddress", json)!!.asValue().asText2()
    )
}
