/*
 * Singleton CptReference that parses a TrackerIssueFieldVisibility by passing the JSON element and
 * call context on to parse_TrackerIssueFieldVisibility.
 */
package circlet.planning.api.impl

import circlet.planning.TrackerIssueFieldVisibility
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object TrackerIssueFieldVisibilityParserRef : CptReference<TrackerIssueFieldVisibility, TrackerIssueFieldVisibility> {
    override suspend fun invoke(element: JsonElement, context: CallContext): TrackerIssueFieldVisibility {
        return parse_TrackerIssueFieldVisibility(element, context)    }

}
