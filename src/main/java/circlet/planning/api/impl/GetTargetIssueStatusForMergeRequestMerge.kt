/*
 * Fetches the target issue status for a merge-request merge through the proxy's decorator, with no
 * project given.
 */
package circlet.planning.api.impl

import circlet.platform.api.Ref

internal suspend fun IssuesProxy.getTargetIssueStatusForMergeRequestMerge(): Ref<*> =
        decorator.decorate<Ref<*>>({ targetIssueStatusBody(this@getTargetIssueStatusForMergeRequestMerge, null) })
