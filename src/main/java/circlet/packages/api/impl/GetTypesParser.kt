/*
 * Adapts parsePackageTypes to the parser signature that getTypesRequest passes to ApiService.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun getTypesParser(element: JsonElement, context: CallContext) = parsePackageTypes(element, context)
