/*
 * Reads a PackageStats from three required numeric keys, diskSize, versions and downloads, each
 * taken as a Long.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackageStats(reader: JsonElement, context: CallContext): PackageStats {
    val json = reader as JsonObject
    // Any key missing from the object throws at its !!; none defaults to zero.
    return PackageStats(
        diskSize = getElement("diskSize", json)!!.let { it.asValue().asLong() },
        versions = getElement("versions", json)!!.let { it.asValue().asLong() },
        downloads = getElement("downloads", json)!!.let { it.asValue().asLong() }
    )
}
