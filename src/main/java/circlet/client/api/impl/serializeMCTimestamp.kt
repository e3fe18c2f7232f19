/*
 * Writes a timestamp element. The Long "timestamp" and the "strikethrough" flag are always
 * written, and "style" and "format" are written as their names only when set.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCTimestamp
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTimestampFormat
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCTimestamp(value: MCTimestamp, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // timestamp is written with putLong exactly as held; its unit comes from the field and is not
    // converted here.
    context.putLong("timestamp", value.timestamp)
    val style = value.style
    if (style != null) {
        context.putString("style", style.name)
    }
    val format = value.format
    if (format != null) {
        context.putString("format", format.name)
    }
    context.putBoolean("strikethrough", value.strikethrough)
}
