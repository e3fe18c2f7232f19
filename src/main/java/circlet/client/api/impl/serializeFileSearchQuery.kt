/*
 * Writes a FileSearchQuery: an optional pattern, three required match flags and an optional
 * changedLinesOnly flag.
 */
package circlet.client.api.impl

import circlet.client.api.FileSearchQuery
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFileSearchQuery(value: FileSearchQuery, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val pattern = value.pattern
    if (pattern != null) {
        context.putString("pattern", pattern)
    }
    context.putBoolean("matchCase", value.matchCase)
    context.putBoolean("matchWords", value.matchWords)
    context.putBoolean("matchRegex", value.matchRegex)
    // changedLinesOnly is a nullable Boolean: null omits the key, so readers see three states,
    // true, false or absent.
    val changedLinesOnly = value.changedLinesOnly
    if (changedLinesOnly != null) {
        context.putBoolean("changedLinesOnly", changedLinesOnly)
    }
}
