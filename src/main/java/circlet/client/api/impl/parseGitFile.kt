/*
 * Reads one repository entry as a GitFile; as an extension on JsonElement it is called as
 * it.parseGitFile by parseFileList.
 */
package circlet.client.api.impl

import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.GitFileProperties
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun JsonElement.parseGitFile(context: CallContext): GitFile {
    val reader = this
    val json = reader as JsonObject
    // commit, path, blob and type are required, and type must exactly name a GitEntryType
    // constant; properties is parsed by parse_GitFileProperties and stays null when absent.
    return GitFile(
        commit = getElement("commit", json)!!.asValue().asText2(),
        path = getElement("path", json)!!.asValue().asText2(),
        blob = getElement("blob", json)!!.asValue().asText2(),
        type = getElement("type", json)!!.let { enumValueOf<GitEntryType>(it.asValue().asText2()) },
        properties = getElement("properties", json)?.let { parse_GitFileProperties(it) }
    )
}
