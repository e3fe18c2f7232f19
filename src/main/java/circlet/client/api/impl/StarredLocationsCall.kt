/*
 * Runs the starredLocations request through the proxy's decorator, then casts the decorated result
 * to a List.
 */
package circlet.client.api.impl

internal class StarredLocationsCall(private val proxy: StarProxy) {
    suspend fun invoke(): List<*> {
        with (proxy.decorator) {
            val field = decorate(StarredLocationsResult(proxy))
            return field as List<*>
        }
    }
}
