/*
 * Forwards a swimlane update to the proxy, passing null as its only argument.
 */
package circlet.planning.api.impl

internal class BoardsProxyUpdateSwimlane(private val proxy: BoardsProxy) {
    suspend operator fun invoke(
    ) = proxy.updateSwimlane(null)
}
