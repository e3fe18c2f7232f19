/*
 * Fetches location map members by running the Result class with null and false, then casting its
 * untyped result to a member array.
 */
package circlet.client.api.compat.impl

import circlet.client.api.TD_MemberInLocationMap

internal class TeamDirectoryCompatProxyLocationMapMembers(
    private val __this__proxy: TeamDirectoryCompatProxy
) {
    /**
     * Only the array itself is checked at runtime, not its element type, so this cast is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Array<TD_MemberInLocationMap> {
        return TeamDirectoryCompatProxyLocationMapMembersResult(__this__proxy, null, false).invoke() as Array<TD_MemberInLocationMap>
    }
}
