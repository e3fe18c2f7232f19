package circlet.client.api.impl

import circlet.client.api.richText.RtHeading
import circlet.client.api.richText.RtHeadingContentNode
import circlet.client.api.richText.RtTextAlign
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a heading. level is an int, the children are written in order as nested polymorphic
 * objects, and textAlign is written as the string its name property gives.
 */
fun serializeRtHeading(value: RtHeading, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("level", value.level)
    context.putArray("children") { for (item in value.children) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("textAlign", value.textAlign.name)
}
