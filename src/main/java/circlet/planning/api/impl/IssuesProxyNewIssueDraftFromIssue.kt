/*
 * Requests a new issue draft through the decorator, passing no source issue identifier.
 */
package circlet.planning.api.impl

import circlet.planning.IssueDraft
import circlet.platform.api.Ref

private suspend fun IssuesProxy.newIssueDraftFromIssue(): Ref<IssueDraft>? {
    return decorator.execute<Ref<IssueDraft>?> {
        newIssueDraftFromIssueResult(null)
    }
}
