/*
 * Turns the ordered quick-filters JSON reply into a value by delegating to
 * parseOrderedQuickFilters.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun orderedQuickFiltersParser(element: JsonElement, context: CallContext): Any? =
    parseOrderedQuickFilters(element, context)
