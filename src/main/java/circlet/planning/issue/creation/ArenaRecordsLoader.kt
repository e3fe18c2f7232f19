/*
 * Loader for a member profile's arena records; its body only writes one debug log line.
 */
package circlet.planning.issue.creation

import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetimed

suspend fun IssueDraftsVMImpl.loadArenaRecords(
    lifetimed: Lifetimed,
    profile: TD_MemberProfile
) {
    IssueDraftsVMImpl.logger.debug { "loading records in issue drafts from client arena" }
}
