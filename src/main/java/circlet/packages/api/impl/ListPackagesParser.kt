/*
 * Routes the listPackages response into parseBatchPackageData for listPackagesRequest.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun listPackagesParser(element: JsonElement, context: CallContext) = parseBatchPackageData(element, context)
