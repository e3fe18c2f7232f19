/*
 * Routes the listPackageVersions response into parseBatchPackageVersionData for
 * listPackageVersionsRequest.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun listPackageVersionsParser(element: JsonElement, context: CallContext) = parseBatchPackageVersionData(element, context)
