/*
 * Writes and reads ApplicationUnfurlTarget as an object holding a className string plus one field
 * named for the subtype: domain or pattern. The parser picks the subtype from className, so writer
 * and reader must keep the same class names and keys.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ApplicationUnfurlTarget
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Writes the class name and field: "Domain"/"Pattern" stand in no registry, so serializePolymorphic
// found no writer for them.
fun serializeApplicationUnfurlTarget(value: ApplicationUnfurlTarget, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ApplicationUnfurlTarget.Domain -> context.putString("domain", value.domain)
        is ApplicationUnfurlTarget.Pattern -> context.putString("pattern", value.pattern)
    }
}

// As serializeApplicationUnfurlTarget writes it.
fun parseApplicationUnfurlTarget(element: JsonElement): ApplicationUnfurlTarget {
    val obj = element.asObject()
    // A missing className gives null and falls through to the error branch. A known class name
    // whose own field is missing throws on the !! instead. For example, className Pattern with
    // pattern x yields Pattern("x").
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Domain" -> ApplicationUnfurlTarget.Domain(getElement("domain", obj)!!.asValue().asText())
        "Pattern" -> ApplicationUnfurlTarget.Pattern(getElement("pattern", obj)!!.asValue().asText())
        else -> error("Unknown ApplicationUnfurlTarget class: $className")
    }
}
