/*
 * Asks for blog stats with every filter null and casts the decorated result to BG_Stats.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.BG_Stats

private class StatsCall(private val owner: BlogsProxy) {
    suspend fun stats(): BG_Stats {
        return owner.decorator.call(StatsRequest(owner, null, null, null, null, null)::invoke) as BG_Stats
    }

}
