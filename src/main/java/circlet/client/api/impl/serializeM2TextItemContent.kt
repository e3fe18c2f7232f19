/*
 * Writes a text item's two optional parts, the "markdown" flag and a "mentions" array, each
 * skipped when null. A present but empty mentions list still gives an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.EntityMention
import circlet.client.api.M2TextItemContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2TextItemContent(value: M2TextItemContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val markdown = value.markdown
    if (markdown != null) {
        context.putBoolean("markdown", markdown)
    }
    val mentions = value.mentions
    if (mentions != null) {
        context.putArray("mentions") { for (item in mentions) addObject { serializePolymorphic(item, this, registry) } }
    }
}
