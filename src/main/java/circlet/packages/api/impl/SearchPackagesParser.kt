/*
 * Parses a search response into a batch of PackageVersionData, returned typed only as Any?.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun searchPackagesParser(element: JsonElement, context: CallContext) : Any? {
    return parseBatchPackageVersionData(element, context)
}
