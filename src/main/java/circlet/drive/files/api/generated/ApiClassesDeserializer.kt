/*
 * Registers JSON readers and writers for nine file-document API types with an
 * ExtendableSerializationRegistry, keyed by type name. Reading dispatches on the name: three
 * simple types are built inline from required fields, and the rest are handed to parse functions.
 * Writing dispatches the same way, casting the receiver and emitting fields. Nested document
 * bodies are written into a fresh object node through writeFileDocumentBody and then attached to
 * their parent field with sink. The registry cannot handle these types until registerJvmSpecific
 * has been called.
 */
package circlet.drive.files.api.generated

import circlet.drive.files.api.FileDocumentBody
import circlet.drive.files.api.FileDocumentBodyCreateIn
import circlet.drive.files.api.FileDocumentBodyUpdateIn
import circlet.drive.files.api.FileDocumentChangeDetails
import circlet.drive.files.api.FileDocumentContentRestoreDetails
import circlet.drive.files.api.FileDocumentHistoryModel
import circlet.drive.files.api.FileDocumentHttpBody
import circlet.drive.files.api.FileDocumentRecord
import circlet.drive.files.api.FileDocumentBodyInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.getElement

class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    @Suppress("UNCHECKED_CAST")
    public fun registerJvmSpecific() {
        // The same list drives both registrations. A name added here needs a branch in both when
        // blocks, or using it ends in the IllegalArgumentException.
        val typeNames = listOf("FileDocumentBody",
        "FileDocumentBodyCreateIn",
        "FileDocumentBodyInfo",
        "FileDocumentBodyUpdateIn",
        "FileDocumentChangeDetails",
        "FileDocumentContentRestoreDetails",
        "FileDocumentHistoryModel",
        "FileDocumentHttpBody",
        "FileDocumentRecord")
        // The lambda receives the parsed JSON, the requested type name and ctx. Branches that cast
        // json to JsonObject throw ClassCastException when the input is not an object.
        registry.registerDeserializers(typeNames) { json, type, ctx ->
        when(type) {
            "FileDocumentHttpBody" -> {
                val jsonObject = json as JsonObject
                // Both keys are required, so a missing one fails at !!. The key contentType fills
                // the first constructor argument, which the writer takes from contentId. The
                // bodyType that the writer emits is not read back.
                FileDocumentHttpBody((getElement("contentType", jsonObject)!! as JsonValue).asText2(), (getElement("fileSize", jsonObject)!! as JsonValue).asLong())
            }
            "FileDocumentBodyInfo" -> parseFileDocumentBodyInfo(json, ctx)
            "FileDocumentHistoryModel" -> parseFileDocumentHistoryModel(json, ctx)
            "FileDocumentContentRestoreDetails" -> parseFileDocumentContentRestoreDetails(json)
            "FileDocumentBodyCreateIn" -> {
                val jsonObject = json as JsonObject
                // Only blobId is read. The bodyType emitted by the writer is not passed to the
                // constructor.
                FileDocumentBodyCreateIn((getElement("blobId", jsonObject)!! as JsonValue).asText2())
             }
            "FileDocumentChangeDetails" -> parseFileDocumentChangeDetails(json, ctx)
            "FileDocumentBodyUpdateIn" -> {
                val jsonObject = json as JsonObject
                FileDocumentBodyUpdateIn((getElement("blobId", jsonObject)!! as JsonValue).asText2())
            }
            "FileDocumentBody" -> parseFileDocumentBody(json)
            "FileDocumentRecord" -> parseFileDocumentRecord(json)
            else -> throw IllegalArgumentException("type ${type} is not registered")
        }}
        // Each writer runs with the value as its receiver (this). __registry is passed along so
        // that nested bodies and author details can be serialized.
        registry.registerSerializerAll(typeNames) { __builder, name, __registry ->
        when (name) {
            "FileDocumentHttpBody" -> {
                val data = this as FileDocumentHttpBody
                // The field slot is requested before the null check. When bodyType is null, no
                // string is added to it.
                val bodyTypeValue = __builder.field("bodyType")
                data.bodyType?.let { bodyTypeValue.addString(it.name) }
                // The JSON key contentType carries contentId, which mirrors what the reader passes
                // back as the first constructor argument.
                __builder.putString("contentType", data.contentId)
                __builder.putLong("fileSize", data.size)
             }
            "FileDocumentBodyInfo" -> {
                val data = this as FileDocumentBodyInfo
                // Each optional property is written only when it is non-null, so an absent key
                // stands for null. fileDocument is stored as its fullId() string.
                data.contentType?.let { __builder.putString("contentType", it) }
                data.fileDocument?.let { __builder.putString("fileDocument", it.fullId()) }
                data.fileDocumentId?.let { __builder.putString("fileDocumentId", it) }
                data.fileSize?.let { __builder.putLong("fileSize", it) }
            }
            "FileDocumentHistoryModel" -> {
                val data = this as FileDocumentHistoryModel
                // previousBody is stored under the key baseDocumentBody. Its node is created and
                // attached only when previousBody is non-null.
                data.previousBody?.let {
                    val baseBodyValue = __builder.field("baseDocumentBody")
                    val baseBodyNode = baseBodyValue.factory.objectNode()
                    writeFileDocumentBody(it, JsonBuilderContext(baseBodyNode, baseBodyValue.factory, baseBodyValue.mapper), __registry)
                    baseBodyValue.sink(baseBodyNode)
                }
                // Unlike previousBody, this node is always sunk. A null documentBody therefore
                // produces an empty object rather than a missing key.
                val bodyValue = __builder.field("documentBody")
                val bodyNode = bodyValue.factory.objectNode()
                val bodyBuilder = JsonBuilderContext(bodyNode, bodyValue.factory, bodyValue.mapper)
                data.documentBody?.let {
                    writeFileDocumentBody(it, bodyBuilder, __registry)
                }
                bodyValue.sink(bodyNode)
            }
            "FileDocumentContentRestoreDetails" -> {
                val data = this as FileDocumentContentRestoreDetails
                // This follows the same pattern: documentBody is always emitted, and it is an
                // empty object when null.
                val bodyValue = __builder.field("documentBody")
                val bodyNode = bodyValue.factory.objectNode()
                val bodyBuilder = JsonBuilderContext(bodyNode, bodyValue.factory, bodyValue.mapper)
                data.documentBody?.let {
                    writeFileDocumentBody(it, bodyBuilder, __registry)
                }
                bodyValue.sink(bodyNode)
             }
            "FileDocumentBodyCreateIn" -> {
                val data = this as FileDocumentBodyCreateIn
                __builder.putString("blobId", data.content)
                val bodyTypeValue = __builder.field("bodyType")
                data.bodyType?.let { bodyTypeValue.addString(it.name) }
            }
            "FileDocumentChangeDetails" -> {
                val data = this as FileDocumentChangeDetails
                // The empty array is attached under authors first and then filled in place through
                // authorsBuilder. An empty authors list yields an empty array.
                val authorsNode = __builder.factory.arrayNode()
                __builder.node.replace("authors", authorsNode)
                val authorsBuilder = JsonArrayBuilderContext(authorsNode, __builder.factory, __builder.mapper)
                for (principal in data.authors) {
                    // Each author becomes an object with an optional details object and a name
                    // that is always written.
                    val principalValue = authorsBuilder.newElement()
                    val principalNode = principalValue.factory.objectNode()
                    val principalBuilder = JsonBuilderContext(principalNode, principalValue.factory, principalValue.mapper)
                    principal.details?.let { details ->
                        val detailsValue = principalBuilder.field("details")
                        val detailsNode = detailsValue.factory.objectNode()
                        val detailsBuilder = JsonBuilderContext(detailsNode, detailsValue.factory, detailsValue.mapper)
                        // the concrete details type is stored so it can be resolved when reading back
                        detailsBuilder.putString("className", details::class.simpleName!!)
                        // serialize is called with the runtime class of details, and its fields
                        // are written into the same node as className.
                        __registry.serialize(details, details::class, detailsBuilder)
                        detailsValue.sink(detailsNode)
                    }
                    principalBuilder.putString("name", principal.name)
                    principalValue.sink(principalNode)
                }
                val changeTypeValue = __builder.field("changeType")
                // changeType is written by enum name, and nothing is added when it is null.
                data.changeType?.let { changeTypeValue.addString(it.name) }
                val bodyValue = __builder.field("documentBody")
                val bodyNode = bodyValue.factory.objectNode()
                val bodyBuilder = JsonBuilderContext(bodyNode, bodyValue.factory, bodyValue.mapper)
                data.documentBody?.let {
                    writeFileDocumentBody(it, bodyBuilder, __registry)
                }
                // The documentBody node is always attached, so a null body is written as an empty
                // object.
                bodyValue.sink(bodyNode)
                data.sourceDate?.let {
                    // sourceDate is stored as epoch milliseconds, and only when it is set.
                    __builder.putLong("sourceDate", it.toEpochMillis())
                }
                data.sourceDocumentId?.let {
                    __builder.putString("sourceDocumentId", it)
                }
            }
            "FileDocumentBodyUpdateIn" -> {
                val data = this as FileDocumentBodyUpdateIn
                // This has the same shape as the create input: blobId comes from content, and
                // bodyType is written by enum name when it is set.
                __builder.putString("blobId", data.content)
                val bodyTypeValue = __builder.field("bodyType")
                data.bodyType?.let { bodyTypeValue.addString(it.name) }
            }
            "FileDocumentBody" -> {
                val data = this as FileDocumentBody
                // The body is written straight into the current builder rather than a nested node,
                // because here the body is the top-level value.
                writeFileDocumentBody(data, __builder, __registry)
            }
            "FileDocumentRecord" -> {
                val data = this as FileDocumentRecord
                // putBoolean takes the value before the key, which is the reverse of putString and
                // putLong.
                __builder.putBoolean(data.archived, "archived")
                __builder.putString("arenaId", data.arenaId)
                // body is always emitted, and it is an empty object when data.body is null.
                val bodyValue = __builder.field("body")
                val bodyNode = bodyValue.factory.objectNode()
                val bodyBuilder = JsonBuilderContext(bodyNode, bodyValue.factory, bodyValue.mapper)
                data.body?.let {
                    writeFileDocumentBody(it, bodyBuilder, __registry)
                }
                bodyValue.sink(bodyNode)
                __builder.putString("id", data.id)
             }
            else -> throw IllegalArgumentException("type ${name} is not registered")
        }}
    }
}
