/*
 * Builds PackageRepositoryStats from a JSON object. diskSize, packages and packageVersions are
 * required numbers, while diskSizeInPercent, diskSizeUsed and diskSizeTotal are optional and stay
 * null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageRepositoryStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackageRepositoryStats(reader: JsonElement, context: CallContext): PackageRepositoryStats {
    val json = reader as JsonObject
    // diskSizeInPercent is read as a Double exactly as sent and is not computed from diskSizeUsed
    // and diskSizeTotal here, so the three values are stored independently.
    return PackageRepositoryStats(
        diskSize = getElement("diskSize", json)!!.let { it.asValue().asLong() },
        diskSizeInPercent = getElement("diskSizeInPercent", json)?.let { it.asValue().asDouble() },
        diskSizeUsed = getElement("diskSizeUsed", json)?.let { it.asValue().asLong() },
        diskSizeTotal = getElement("diskSizeTotal", json)?.let { it.asValue().asLong() },
        packages = getElement("packages", json)!!.let { it.asValue().asInt() },
        packageVersions = getElement("packageVersions", json)!!.let { it.asValue().asInt() }
    )
}
