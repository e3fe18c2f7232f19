/*
 * Reads a FileStats from a JSON object holding two required Long counters, diskSize and downloads.
 */
package circlet.client.api.impl

import circlet.packages.files.FileStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_FileStats(reader: JsonElement, context: CallContext): FileStats {
    val json = reader as JsonObject
    // Missing either key throws at !!. The context is unused.
    return FileStats(
        diskSize = getElement("diskSize", json)!!.let { it.asValue().asLong() },
        downloads = getElement("downloads", json)!!.let { it.asValue().asLong() }
    )
}
