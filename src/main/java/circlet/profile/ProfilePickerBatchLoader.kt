/*
 * Fetches one page of member profiles matching a search text via the workspace's profile API,
 * returning it as a Batch.
 */
package circlet.profile

import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.createProfiles
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher

internal class ProfilePickerBatchLoader(private val workspace: Workspace) {
    suspend fun load(matcher: PatternMatcher, info: BatchInfo): Batch<TD_MemberProfile> {
        val profiles = workspace.client.apiService.createProfiles()
        // Only the matcher text and paging narrow the query; deleted profiles and bots are
        // included, and other filters are left null.
        val batchProfiles = profiles.batchProfiles(BatchInfo(info.offset, info.batchSize),
            query = matcher.text,
            excludeDeleted = false,
            onlyMembers = null,
            isActive = null,
            email = null,
            username = null,
            includeBots = true,
            order = null,
            profileIds = null)
        // Offset and next cursor pass through unchanged from the server response.
        return Batch(
            batchProfiles.offset,
            batchProfiles.next,
            batchProfiles.items.map { it.resolveOrThrow() })
    }
}
