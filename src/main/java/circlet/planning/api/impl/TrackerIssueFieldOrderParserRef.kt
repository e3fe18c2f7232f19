/*
 * Singleton CptReference whose invoke returns the TrackerIssueFieldOrder that
 * parse_TrackerIssueFieldOrder builds from the given element and call context.
 */
package circlet.planning.api.impl

import circlet.planning.TrackerIssueFieldOrder
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object TrackerIssueFieldOrderParserRef : CptReference<TrackerIssueFieldOrder, TrackerIssueFieldOrder> {
    override suspend fun invoke(element: JsonElement, context: CallContext): TrackerIssueFieldOrder {
        return parse_TrackerIssueFieldOrder(element, context)
    }
}
