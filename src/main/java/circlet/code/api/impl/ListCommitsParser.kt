/*
 * Wraps parseCommitList as a suspend parser object, the same parsing that
 * ListCommitsBetweenBranchesParser does.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ListCommitsParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(
        data: JsonElement,
        ctx: CallContext,
    ) = parseCommitList(data, ctx)
}
