/*
 * Exposes parseCommitList as a suspend parser object over the reply JSON and call context, doing
 * the same parsing as ListCommitsParser.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ListCommitsBetweenBranchesParser :
    suspend (
        JsonElement,
        CallContext,
    ) -> Any? {
    override suspend fun invoke(
        data: JsonElement,
        ctx: CallContext,
    ) = parseCommitList(data, ctx)
}
