/*
 * Runs recentlyPushedByMeRepositoriesResult with the given count inside the proxy's decorator.
 */
package circlet.client.api.impl

internal suspend fun CodeViewServiceProxy.getRecentlyPushedByMeRepositories(
    count: Int
): List<RecentlyPushedRepository?>? = decorator.decorate { recentlyPushedByMeRepositoriesResult(count) }
