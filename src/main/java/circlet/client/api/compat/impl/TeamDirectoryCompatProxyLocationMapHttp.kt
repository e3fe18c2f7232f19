/*
 * Requests the location map with a null id and casts the untyped result to TD_LocationMap; a reply
 * of another type throws ClassCastException.
 */
package circlet.client.api.compat.impl

import circlet.client.api.TD_LocationMap

internal class TeamDirectoryCompatProxyLocationMapHttp(
    private val __this__proxy: TeamDirectoryCompatProxy
) {
    suspend fun run(): TD_LocationMap {
        return TeamDirectoryCompatProxyLocationMapHttpResult(__this__proxy, null).invoke() as TD_LocationMap
    }
}
