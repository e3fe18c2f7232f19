/*
 * Exposes parse_IssueContent as a suspend function object whose nullable result lets it be passed
 * where an optional IssueContent parser is expected.
 */
package circlet.planning.api.impl

import circlet.planning.IssueContent

object ParseRefNullableIssueContent :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> IssueContent? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): IssueContent? {
        return parse_IssueContent(element, context)
    }
}
