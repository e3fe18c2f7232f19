/*
 * Builds drive file-document API models from parsed JSON trees and writes a document body back to
 * JSON. Required fields are read with `!!` and casts, so a missing key or a wrong node type
 * throws. Optional fields stay null when their key is absent. Nested models come from calling the
 * other parsers here: records, history models and change details all go through
 * parseFileDocumentBody, and change authors go through parseListCPrincipal, which calls
 * parseCPrincipal for each element. Parsers that take a CallContext use its registry for the parts
 * that can be extended or that are references.
 */
package circlet.drive.files.api.generated

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.toKotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.getElement
import runtime.json.objectMapper

public suspend fun parseCPrincipal(elm: JsonElement, context: circlet.platform.api.CallContext): circlet.client.api.CPrincipal {
    val jsonInput = objectMapper
    val jsonObject = elm.asObject()
    // name is required. details is optional and is only deserialized when the key exists.
    return circlet.client.api.CPrincipal(
        name = (jsonObject.getElement("name")!! as JsonValue).asText(),
        details = jsonObject.getElement("details")?.let {
            // The details element must be a JSON object or the cast throws. Its concrete type is
            // chosen by the registry, and the result is then cast to a nullable CPrincipalDetails.
            circlet.platform.api.serialization.ExtendableSerializationRegistry.tryDeserializeWithRegistry(
                context.registry, it as JsonObject, context
            ) as circlet.client.api.CPrincipalDetails?
        }
    )
}

public fun parseFileDocumentBody(elm: JsonElement): circlet.drive.files.api.FileDocumentBody {
    val jsonInput = objectMapper
    val jsonObject = elm.asObject()
    // All three keys are required. fileSize is read as a Long, so a size such as 5000000000 fits.
    return circlet.drive.files.api.FileDocumentBody(
        fileSize = (jsonObject.getElement("fileSize")!! as JsonValue).asLong(),
        bodyId = (jsonObject.getElement("bodyId")!! as JsonValue).asText(),
        fileName = (jsonObject.getElement("fileName")!! as JsonValue).asText()
    )
}

public suspend fun parseFileDocumentBodyInfo(elm: JsonElement, context: circlet.platform.api.CallContext): circlet.drive.files.api.FileDocumentBodyInfo {
    val jsonInput = objectMapper
    val jsonObject = elm.asObject()
    // Every field here is optional, so an empty object gives an instance with all four fields
    // null.
    return circlet.drive.files.api.FileDocumentBodyInfo(
        fileDocument = jsonObject.getElement("fileDocument")?.let {
            // fileDocument is resolved through the registry's reference handling. The lambda turns
            // the element it is given into a FileDocumentRecord and ignores its second argument.
            context.registry.deserializeRef(it, context) { element, _ ->
                parseFileDocumentRecord(element)
            }
        },
        fileDocumentId = jsonObject.getElement("fileDocumentId")?.let { (it as JsonValue).asText() },
        contentType = jsonObject.getElement("contentType")?.let { (it as JsonValue).asText() },
        fileSize = jsonObject.getElement("fileSize")?.let { (it as JsonValue).asLong() }
    )
}

/**
 * changeType must match a FileDocumentChangeType constant name exactly, or valueOf throws. authors
 * and documentBody are required; sourceDate is read as epoch milliseconds.
 */
public suspend fun parseFileDocumentChangeDetails(elm: JsonElement, context: circlet.platform.api.CallContext): circlet.drive.files.api.FileDocumentChangeDetails {
    val jsonInput = objectMapper
    val jsonObject = elm.asObject()
    return circlet.drive.files.api.FileDocumentChangeDetails(
        changeType = circlet.drive.files.api.FileDocumentChangeType.valueOf((jsonObject.getElement("changeType")!! as JsonValue).asText()),
        authors = parseListCPrincipal(jsonObject.getElement("authors")!!, context),
        sourceDocumentId = jsonObject.getElement("sourceDocumentId")?.let { (it as JsonValue).asText() },
        sourceDate = jsonObject.getElement("sourceDate")?.let { (it as JsonValue).asLong().toKotlinXDateTime() },
        documentBody = parseFileDocumentBody(jsonObject.getElement("documentBody")!!)
    )
}

public suspend fun parseFileDocumentContentRestoreDetails(elm: JsonElement): circlet.drive.files.api.FileDocumentContentRestoreDetails {
    val jsonInput = objectMapper
    val jsonObject = elm.asObject()
    // documentBody is required. A missing key fails at the `!!` before any parsing starts.
    return circlet.drive.files.api.FileDocumentContentRestoreDetails(
        documentBody = parseFileDocumentBody(jsonObject.getElement("documentBody")!!)
    )
}

/**
 * previousBody is optional and stays null when absent, while documentBody must be present.
 */
public suspend fun parseFileDocumentHistoryModel(elm: JsonElement, context: circlet.platform.api.CallContext): circlet.drive.files.api.FileDocumentHistoryModel {
    val jsonInput = objectMapper
    val jsonObject = elm.asObject()
    return circlet.drive.files.api.FileDocumentHistoryModel(
        documentBody = parseFileDocumentBody(jsonObject.getElement("documentBody")!!),
        previousBody = jsonObject.getElement("previousBody")?.let {
            // previousBody is parsed the same way as documentBody, so when it is present it needs
            // the same three keys.
            parseFileDocumentBody(it)
        }
    )
}

public suspend fun parseFileDocumentRecord(elm: JsonElement): circlet.drive.files.api.FileDocumentRecord {
    val jsonInput = objectMapper
    val jsonObject = elm.asObject()
    // All four keys are required, and archived must be a boolean value. The nested body is parsed
    // by parseFileDocumentBody.
    return circlet.drive.files.api.FileDocumentRecord(
        arenaId = (jsonObject.getElement("arenaId")!! as JsonValue).asText(),
        id = (jsonObject.getElement("id")!! as JsonValue).asText(),
        archived = (jsonObject.getElement("archived")!! as JsonValue).asBoolean(),
        body = parseFileDocumentBody(jsonObject.getElement("body")!!)
    )
}

public suspend fun parseListCPrincipal(elm: JsonElement, context: circlet.platform.api.CallContext): kotlin.collections.List<circlet.client.api.CPrincipal> {
    val jsonInput = objectMapper
    // elm must be a JsonArray backed by a JsonArrayWrapper, or the cast throws. The underlying
    // node supplies the size and indexed access.
    val arrayNode = (elm as JsonArray as JsonArrayWrapper).node
    // The list has one entry per array element, each parsed in index order. An empty array gives
    // an empty list.
    val ktArray = MutableList(arrayNode.size()) {
        parseCPrincipal(JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]"), context)
    }
    return ktArray
}

public fun writeFileDocumentBody(anInstance: circlet.drive.files.api.FileDocumentBody, jsonOutput: JsonBuilderContext, context: circlet.platform.api.serialization.ExtendableSerializationRegistry) {
    // Keys are written by name, so writing them in a different order from the one
    // parseFileDocumentBody reads them in does not affect reading them back.
    jsonOutput.put("bodyId", anInstance.bodyId)
    jsonOutput.put("fileName", anInstance.fileName)
    jsonOutput.put("fileSize", anInstance.fileSize)
}
