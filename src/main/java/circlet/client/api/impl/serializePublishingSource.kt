/*
 * Writes and reads a PublishingSource as an object tagged by "className". Packages is the only
 * subtype with a branch, and it carries an "items" array of package version refs. The
 * PackageVersionRef helpers write and parse each of those refs, so the writer and the reader must
 * agree on both the tag and the items layout.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PublishingSource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Writes the class name and items as parsePublishingSource reads them: "Packages" stands in no registry.
fun serializePublishingSource(value: PublishingSource, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The tag is the runtime simple name, and the reader matches it against the literal
    // "Packages", so renaming that class changes what the reader accepts.
    context.putString("className", value::class.simpleName!!)
    // The when is a statement, so a subtype without a branch would still get its className key but
    // no further keys.
    when (value) {
        is PublishingSource.Packages -> context.putArray("items") { for (item in value.items) addObject { serializePackageVersionRef(item, this, registry) } }
    }
}

// As serializePublishingSource writes it.
suspend fun parse_PublishingSource(reader: JsonElement, context: CallContext): PublishingSource {
    // asObject expects the element to be a JSON object.
    val obj = reader.asObject()
    // A missing className gives null and falls to the error branch, as does any other name; error
    // throws IllegalStateException. For example, {"className":"Packages","items":[]} yields
    // Packages with an empty list. The cast of "items" throws if the key is absent or not an
    // array. map is inline, so the suspending parse_PackageVersionRef runs element by element, in
    // order.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Packages" -> PublishingSource.Packages((getElement("items", obj) as JsonArray).elements().map { parse_PackageVersionRef(it, context) })
        else -> error("Unknown PublishingSource class: $className")
    }
}
