/*
 * Writes FileStats as two longs, diskSize and downloads, taken unchanged from the value with no
 * optional keys.
 */
package circlet.client.api.impl

import circlet.packages.files.FileStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFileStats(value: FileStats, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putLong("diskSize", value.diskSize)
    context.putLong("downloads", value.downloads)
}
