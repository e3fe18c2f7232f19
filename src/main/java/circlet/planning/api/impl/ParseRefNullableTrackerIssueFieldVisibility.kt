/*
 * Suspending invoke that hands the element and context to parse_TrackerIssueFieldVisibility and
 * returns its result.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTrackerIssueFieldVisibility {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TrackerIssueFieldVisibility(element, context)
    }

}
