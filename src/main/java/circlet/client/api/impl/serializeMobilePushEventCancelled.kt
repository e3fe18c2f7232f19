/*
 * Writes and reads MobilePushEvent.Cancelled values as JSON objects tagged by a className key. The
 * serializer stores the runtime class's simple name and then that subclass's own fields, and the
 * parser reads className back to rebuild the matching subclass. Both sides must agree on these
 * names and keys, so renaming a subclass or key stops stored JSON from parsing.
 */
package circlet.client.api.impl

import circlet.client.api.MobilePushEvent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * registry is never read here; the suppression covers that parameter.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeMobilePushEventCancelled(value: MobilePushEvent.Cancelled, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // simpleName is null for anonymous classes, and the !! then throws. For DesktopClientActive,
    // for example, the tag is "DesktopClientActive".
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is MobilePushEvent.Cancelled.DesktopClientActive -> {
            context.putString("clientId", value.clientId)
            val idleSeconds = value.idleSeconds
            // A null idleSeconds omits the key, and clientId is always written.
            if (idleSeconds != null) context.putInt("idleSeconds", idleSeconds)
        }
        is MobilePushEvent.Cancelled.Unavailable -> {
            val reason = value.reason
            // A null reason omits the key, while message is always written.
            if (reason != null) context.putString("reason", reason)
            context.putString("message", value.message)
        }
        else -> {}
    }
}

// As serializeMobilePushEventCancelled writes it: "DesktopClientActive"/"Unavailable" stand in no
// registry, so it is read here by its "className".
fun parseMobilePushEventCancelled(element: JsonElement): MobilePushEvent.Cancelled {
    val obj = element.asObject()
    // A missing className gives null, which falls to the else branch and fails through error().
    // Required keys read with !! throw if absent, while idleSeconds and reason may be missing and
    // come back as null.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "DesktopClientActive" -> MobilePushEvent.Cancelled.DesktopClientActive(getElement("clientId", obj)!!.asValue().asText(), getElement("idleSeconds", obj)?.asValue()?.asInt())
        "Unavailable" -> MobilePushEvent.Cancelled.Unavailable(getElement("reason", obj)?.asValue()?.asText(), getElement("message", obj)!!.asValue().asText())
        else -> error("Unknown MobilePushEvent.Cancelled class: $className")
    }
}
