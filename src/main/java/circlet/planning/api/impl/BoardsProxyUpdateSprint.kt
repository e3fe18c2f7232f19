/*
 * Invokes updateSprint through the proxy's decorator with every argument left null.
 */
package circlet.planning.api.impl

internal class BoardsProxyUpdateSprint(private val proxy: BoardsProxy) {
    suspend operator fun invoke() {
        proxy.decorator.decorate(BoardsProxyUpdateSprintResult(proxy, null, null, null, null, null, null)::invoke)
    }
}
