/*
 * Adjusts a picker's profile list: applies the optional predicate, then places a leading current
 * profile and the Not me placeholder first.
 */
package circlet.profile

import circlet.client.api.TD_MemberProfile
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

internal class ProfilePickerListFilter(
    private val includeNotMe: Boolean,
    private val excludeCurrent: Boolean,
    private val filter: ((TD_MemberProfile) -> Boolean)?,
    private val workspace: Workspace
) {
    suspend fun apply(list: List<TD_MemberProfile>, matcher: PatternMatcher): List<TD_MemberProfile> {
        if (!includeNotMe && !excludeCurrent && filter == null) {
            return list
        }
        val result = mutableListOf<TD_MemberProfile>()
        var tempList = list
        if (filter != null) {
            tempList = tempList.filter(filter)
        }
        // Current is only the first filtered entry whose id equals workspace.serverName; e.g. [A,
        // B] with A matching and includeNotMe gives [A, Not me, B].
        val current = tempList.firstOrNull()?.takeIf { it.id == workspace.serverName }
        if (current != null && !excludeCurrent) {
            result.add(current)
        }
        if (includeNotMe) {
            result.add(ProfilePicker.notMeProfile)
        }
        if (current != null) {
            // Dropping it here means excludeCurrent removes it entirely and otherwise avoids a
            // duplicate.
            tempList = tempList.minus(current)
        }
        result.addAll(tempList)
        return result
    }
}
