/*
 * Converts JSON object trees into package API values: version data and info, version refs, access
 * settings, access recipients and execution results. Each parser first casts its input to
 * JsonObject, so any other element fails with a ClassCastException. Required fields are read with
 * !! or a direct JsonValue cast and throw when missing. Optional fields go through ?.let and
 * become null. Nested values are passed to other parsers along with the same CallContext, and
 * variant types are chosen by matching a "className" string.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.packages.PackageVersionData
import circlet.client.api.packages.PackageVersionDetails
import circlet.client.api.packages.PackageVersionInfo
import circlet.client.api.packages.PackageVersionRef
import circlet.client.api.packages.PackagesAccess
import circlet.client.api.packages.PackagesAccessRecipient
import circlet.client.api.packages.PackagesAccessRecipientIdentifier
import circlet.client.api.packages.PackagesExecutionResult
import circlet.client.api.packages.PackagesSharingAccessType
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.elements
import runtime.json.getElement

/**
 * Requires type, name and version; repository and pinned are read through
 * CommonHelpers.getJsonElement and cast straight to JsonValue. Tags keep their array order as
 * strings, and the numeric fields are read as Long, so {"created":5} gives created = 5L while an
 * absent lastAccessed stays null.
 */
public suspend fun parsePackageVersionData(jsonElement: JsonElement, context: CallContext): PackageVersionData {
    val element: JsonElement = jsonElement
    val objectNode = element as JsonObject

    return PackageVersionData(
        type = parsePackageType(getElement("type", objectNode)!!, context),
        repository = (CommonHelpers.getJsonElement(element, "repository") as JsonValue).asText(),
        name = (getElement("name", objectNode)!! as JsonValue).asText(),
        version = (getElement("version", objectNode)!! as JsonValue).asText(),
        tags = getElement("tags", objectNode)?.let { tags -> (tags as JsonArray).elements().map { (it as JsonValue).asText() } },
        pinned = (CommonHelpers.getJsonElement(element, "pinned") as JsonValue).asBoolean(),
        created = getElement("created", objectNode)?.let { (it as JsonValue).asLong() },
        lastAccessed = getElement("lastAccessed", objectNode)?.let { (it as JsonValue).asLong() },
        downloads = getElement("downloads", objectNode)?.let { (it as JsonValue).asLong() },
        comment = getElement("comment", objectNode)?.let { (it as JsonValue).asText() },
        diskSize = getElement("diskSize", objectNode)?.let { (it as JsonValue).asLong() },
        path = getElement("path", objectNode)?.let { (it as JsonValue).asText() },
    )
}

/**
 * Hands the whole object to the serialization registry from the context and casts the result to
 * PackageVersionDetails?. A null result passes through as null, but a result of another type fails
 * the cast.
 */
public suspend fun parsePackageVersionDetails(jsonElement: JsonElement, context: CallContext): PackageVersionDetails? {
    val element: JsonElement = jsonElement
    val objectNode = element as JsonObject

    return ExtendableSerializationRegistry.tryDeserializeWithRegistry(context.registry, objectNode, context) as PackageVersionDetails?
}

/**
 * Reads the same five leading fields as parsePackageVersionData in the same way. Any other keys in
 * the object are ignored.
 */
public suspend fun parsePackageVersionInfo(jsonElement: JsonElement, context: CallContext): PackageVersionInfo {
    val element: JsonElement = jsonElement
    val objectNode = element as JsonObject

    return PackageVersionInfo(
        type = parsePackageType(getElement("type", objectNode)!!, context),
        repository = (CommonHelpers.getJsonElement(element, "repository") as JsonValue).asText(),
        name = (getElement("name", objectNode)!! as JsonValue).asText(),
        version = (getElement("version", objectNode)!! as JsonValue).asText(),
        tags = getElement("tags", objectNode)?.let { tags -> (tags as JsonArray).elements().map { (it as JsonValue).asText() } },
    )
}

/**
 * Has no CallContext because both fields are plain required strings and nothing nested needs
 * further parsing.
 */
public fun parsePackageVersionRef(jsonElement: JsonElement): PackageVersionRef {
    val element: JsonElement = jsonElement
    val objectNode = element as JsonObject

    return PackageVersionRef(
        name = (getElement("name", objectNode)!! as JsonValue).asText(),
        version = (getElement("version", objectNode)!! as JsonValue).asText(),
    )
}

/**
 * Permissions are optional. When present, they are parsed as a list whose entries may themselves
 * be null.
 */
public suspend fun parsePackagesAccess(jsonElement: JsonElement, context: CallContext): PackagesAccess {
    val element: JsonElement = jsonElement
    val objectNode = element as JsonObject

    val permissions = getElement("permissions", objectNode)?.let { parseListNullablePackagesAccessRecipient(it, context) }
    // "restricted" is read but not passed on to the result
    (CommonHelpers.getJsonElement(element, "restricted") as JsonValue).asBoolean()
    return PackagesAccess(
        permissions = permissions,
    )
}

/**
 * Access is lenient here: a missing access object, a missing className or an unrecognised name all
 * yield null instead of failing. For example, {"access":{"className":"Owner"}} gives access =
 * null, while "Viewer" maps to PackagesSharingAccessType.Viewer. isContainerAccessible, however,
 * must be present as a boolean value.
 */
public suspend fun parsePackagesAccessRecipient(jsonElement: JsonElement, context: CallContext): PackagesAccessRecipient {
    val element: JsonElement = jsonElement
    val objectNode = element as JsonObject

    return PackagesAccessRecipient(
        access = getElement("access", objectNode)?.let { accessElement ->
            getElement("className", accessElement as JsonObject)?.let { (it as JsonValue).asText() }?.let { text ->
                when (text) {
                    "Writer" -> PackagesSharingAccessType.Writer
                    "Viewer" -> PackagesSharingAccessType.Viewer
                    "Manager" -> PackagesSharingAccessType.Manager
                    else -> null
                }
            }
        },
        recipient = getElement("recipient", element.asObject())?.let { parsePermissionsRecipient(it, context) },
        isContainerAccessible = (CommonHelpers.getJsonElement(element, "isContainerAccessible") as JsonValue).asBoolean(),
    )
}

/**
 * Strict counterpart to parsePackagesAccessRecipient: the access type must resolve to one of the
 * three known names. A missing className throws an IllegalStateException with "Class name is not
 * found", and any other name throws one with "Class name is not recognized".
 */
public suspend fun parsePackagesAccessRecipientIdentifier(jsonElement: JsonElement, context: CallContext): PackagesAccessRecipientIdentifier {
    val element: JsonElement = jsonElement
    val objectNode = element as JsonObject

    // Access is required here, so the !! throws a NullPointerException before any className lookup
    // when the key is absent.
    val access = getElement("access", objectNode)!!
    return PackagesAccessRecipientIdentifier(
        access = when (checkNotNull(getElement("className", access as JsonObject)?.let { (it as JsonValue).asText() }) { "Class name is not found" }) {
            "Manager" -> PackagesSharingAccessType.Manager
            "Viewer" -> PackagesSharingAccessType.Viewer
            "Writer" -> PackagesSharingAccessType.Writer
            else -> error("Class name is not recognized")
        },
        recipient = parsePermissionsRecipientIdentifier(CommonHelpers.getJsonElement(element, "recipient")),
    )
}

/**
 * Selects the result variant by its className. Success is a single shared object with no fields,
 * while Failure also needs a required error string.
 */
public fun parsePackagesExecutionResult(jsonElement: JsonElement): PackagesExecutionResult? {
    val element: JsonElement = jsonElement
    val objectNode = element as JsonObject

    return when (getElement("className", objectNode)?.let { (it as JsonValue).asText() }) {
        "Failure" -> PackagesExecutionResult.Failure(
            error = (getElement("error", objectNode)!! as JsonValue).asText(),
        )
        "Success" -> PackagesExecutionResult.Success
        // Every branch either returns a variant or throws, so a missing className surfaces as an
        // IllegalStateException rather than a null return.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}
