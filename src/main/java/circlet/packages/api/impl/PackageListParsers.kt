/*
 * Turns JSON trees into package and vulnerability API objects, and writes a package type back to
 * JSON. Each list parser unwraps the raw array node, sizes an ArrayList to match it, and passes
 * each element to a per-item parser, so the output keeps the array order.
 * parseVulnerabilityResponse picks a subtype from the "className" field. Its Success branch calls
 * parseVulnerabilityOverview, which calls parseListPackageVulnerability in turn. The CallContext
 * is passed down to the nested parsers and supplies the registry for reference lookups.
 * serializePackageType writes the same "className" discriminator before it hands the rest to the
 * registry.
 */
@file:Suppress("UNCHECKED_CAST", "unused", "UNUSED_VARIABLE")

package circlet.packages.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionData
import circlet.client.api.packages.PackageVersionRef
import circlet.client.api.packages.PackageVulnerability
import circlet.client.api.packages.PackagesPublishing
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.packages.VulnerabilityOverview
import circlet.client.api.packages.VulnerabilityResponse
import circlet.packages.api.PackageRepositoryRef
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonArray
import runtime.json.elements
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asObject
import runtime.json.asText
import runtime.json.getElement

// Package: circlet.packages.api.impl
// File: ParserFunctionsKt.kt

suspend fun parseVulnerabilityOverview(element: JsonElement, context: CallContext): VulnerabilityOverview {
    val objectMapper = runtime.json.objectMapper
        val _json = element.asObject()
        val dependencyType: String
        val dependencyTypeRaw = _json.getElement("dependencyType")

        // A required field: if the key is absent, this throws NullPointerException and the whole
        // overview parse fails, with no default value.
        dependencyTypeRaw!!

        // The cast expects a scalar value, so an object or array under this key throws
        // ClassCastException.
        dependencyType = (dependencyTypeRaw as JsonValue).asText()
        val dependencyNamespace: String
        val dependencyNamespaceRaw = _json.getElement("dependencyNamespace")

        dependencyNamespaceRaw!!

        dependencyNamespace = (dependencyNamespaceRaw as JsonValue).asText()
        val dependencyName: String
        val dependencyNameRaw = _json.getElement("dependencyName")

        dependencyNameRaw!!

        dependencyName = (dependencyNameRaw as JsonValue).asText()
        val dependencyVersion: String?
        val dependencyVersionRaw = _json.getElement("dependencyVersion")

        // An optional field: if the key is absent, the property becomes null instead of failing.
        dependencyVersion = if (dependencyVersionRaw != null) {
            (dependencyVersionRaw as JsonValue).asText()
        } else null
        val newVersion: String?
        val newVersionRaw = _json.getElement("newVersion")


        newVersion = if (newVersionRaw != null) {
            (newVersionRaw as JsonValue).asText()
        } else null
        val status: String
        val statusRaw = _json.getElement("status")

        statusRaw!!

        status = (statusRaw as JsonValue).asText()
        val vulnerabilities: List<PackageVulnerability>
        val vulnerabilitiesRaw = _json.getElement("vulnerabilities")

        vulnerabilitiesRaw!!

        // Every entry in this nested list must have all eight vulnerability fields, or the
        // enclosing overview fails.
        vulnerabilities = parseListPackageVulnerability(vulnerabilitiesRaw, context)
        // The arguments are positional, so their order must match the VulnerabilityOverview
        // constructor.
        return VulnerabilityOverview(dependencyType, dependencyNamespace, dependencyName, dependencyVersion, newVersion, status, vulnerabilities)
}

suspend fun parseListPackageRepositoryRef(element: JsonElement, context: CallContext): List<PackageRepositoryRef> {
    val objectMapper = runtime.json.objectMapper
    // Both casts must succeed to reach the underlying node, so the element must be a
    // JsonArrayWrapper and not just any JsonArray.
    val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
    val size = arrayNode.size()
    // The capacity is set to the exact size, so a 3-element array allocates 3 slots with no
    // regrowth; an empty array returns an empty list.
    val destination = ArrayList<PackageRepositoryRef>(size)
    (0 until size).forEach {
        val item = JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")
        // Items are appended in index order, so the result order matches the JSON array.
        destination.add(parsePackageRepositoryRef(item, context))
    }
    return destination
}

suspend fun parseVulnerabilityResponse(element: JsonElement, context: CallContext): VulnerabilityResponse {
    val objectMapper = runtime.json.objectMapper
    val _json = element.asObject()
    // The discriminator is read as optional so that a missing key reaches the explicit null branch
    // below and is not thrown here.
    val classNameRaw = _json.getElement("className")
    val className = if (classNameRaw != null) {
        (classNameRaw as JsonValue).asText()
    } else null

    // For example, {"className":"Error","message":"busy","retry":true} yields Error("busy", true),
    // and "Success" reads only the overview array.
    return when (className) {
        "Error" -> {
            val messageRaw = _json.getElement("message")
            messageRaw!!
            val message = (messageRaw as JsonValue).asText()
            val retryRaw = _json.getElement("retry")
            retryRaw!!
            // retry must be present and readable as a boolean; otherwise the Error branch throws.
            val retry = (retryRaw as JsonValue).asBoolean()
            VulnerabilityResponse.Error(message, retry)
        }
        "Success" -> {
            val vulnerabilityOverviewsRaw = _json.getElement("vulnerabilityOverviews")
            vulnerabilityOverviewsRaw!!
            // map is inline, so the suspending parser runs once per element in sequence and the
            // overviews keep the array order.
            VulnerabilityResponse.Success((vulnerabilityOverviewsRaw as JsonArray).elements().map { parseVulnerabilityOverview(it, context) })
        }
        // A missing discriminator and an unknown one both throw IllegalStateException, but with
        // different messages.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

suspend fun parseListPackageType(element: JsonElement, context: CallContext): List<PackageType> {
    val objectMapper = runtime.json.objectMapper
    val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
    val size = arrayNode.size()
    val destination = ArrayList<PackageType>(size)
    (0 until size).forEach {
        val item = JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")
        destination.add(parsePackageType(item, context))
    }
    return destination
}

suspend fun parseListPackageVersionData(element: JsonElement, context: CallContext): List<PackageVersionData> {
    val objectMapper = runtime.json.objectMapper
    val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
    val size = arrayNode.size()
    val destination = ArrayList<PackageVersionData>(size)
    (0 until size).forEach {
        val item = JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")
        destination.add(parsePackageVersionData(item, context))
    }
    return destination
}

suspend fun parseListPackageVersionRef(element: JsonElement, context: CallContext): List<PackageVersionRef> {
    val objectMapper = runtime.json.objectMapper
    val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
    val size = arrayNode.size()
    val destination = ArrayList<PackageVersionRef>(size)
    (0 until size).forEach {
        val item = JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")
        // Unlike the other item parsers in this file, parsePackageVersionRef is called without the
        // CallContext.
        destination.add(parsePackageVersionRef(item))
    }
    return destination
}

suspend fun parseListPackageVulnerability(element: JsonElement, context: CallContext): List<PackageVulnerability> {
    val objectMapper = runtime.json.objectMapper
    val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
    val size = arrayNode.size()
    val destination = ArrayList<PackageVulnerability>(size)
    (0 until size).forEach {
        val item = JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")
        // Each vulnerability is parsed inline rather than through a per-item parser, and every one
        // of its eight fields is required.
        val _json = item.asObject()
        val idRaw = _json.getElement("id")
        idRaw!!
        val id = (idRaw as JsonValue).asText()
        val titleRaw = _json.getElement("title")
        titleRaw!!
        val title = (titleRaw as JsonValue).asText()
        val descriptionRaw = _json.getElement("description")
        descriptionRaw!!
        val description = (descriptionRaw as JsonValue).asText()
        val cvssScoreRaw = _json.getElement("cvssScore")
        cvssScoreRaw!!
        // The score is read as a double, for example 7.5, while every other field is read as text.
        val cvssScore = (cvssScoreRaw as JsonValue).asDouble()
        val cvssVectorRaw = _json.getElement("cvssVector")
        cvssVectorRaw!!
        val cvssVector = (cvssVectorRaw as JsonValue).asText()
        val cveRaw = _json.getElement("cve")
        cveRaw!!
        val cve = (cveRaw as JsonValue).asText()
        val cweRaw = _json.getElement("cwe")
        cweRaw!!
        val cwe = (cweRaw as JsonValue).asText()
        val referenceRaw = _json.getElement("reference")
        referenceRaw!!
        val reference = (referenceRaw as JsonValue).asText()
        // The arguments are positional, so id, title, description, score, vector, cve, cwe and
        // reference must stay in this order.
        destination.add(PackageVulnerability(id, title, description, cvssScore, cvssVector, cve, cwe, reference))
    }
    return destination
}

suspend fun parseListPackagesPublishing(element: JsonElement, context: CallContext): List<PackagesPublishing> {
    val objectMapper = runtime.json.objectMapper
    val arrayNode = ((element as JsonArray) as JsonArrayWrapper).node
    val size = arrayNode.size()
    val destination = ArrayList<PackagesPublishing>(size)
    (0 until size).forEach {
        val item = JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")
        destination.add(parsePackagesPublishing(item, context))
    }
    return destination
}

fun serializePackageType(type: PackageType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry): Unit {
    // simpleName is null for anonymous classes, so the !! throws for those; a subclass named X
    // writes "className":"X".
    val className = type::class.simpleName!!
    // The discriminator is written first so that a reader can pick the subtype by this key, as
    // parseVulnerabilityResponse does for its own type.
    context.put("className", className)
    // The registry writes the remaining fields into the same context, after the className entry.
    registry.serialize(type, type::class, context)
}

suspend fun parseRefProjectPackageRepository(element: JsonElement, context: CallContext): Ref<ProjectPackageRepository> {
    // parseProjectPackageRepository is passed as the parser for the referenced object, and the !!
    // turns a null result from deserializeRef into a NullPointerException.
    return context.registry.deserializeRef(element, context, ::parseProjectPackageRepository )!!
}
