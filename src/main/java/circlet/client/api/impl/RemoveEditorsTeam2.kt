/*
 * Wraps a removeEditorsTeam2 request, built with all arguments null, in the decorator.
 */
package circlet.client.api.impl

internal suspend fun removeEditorsTeam2(proxy: DocumentsProxy) {
    proxy.decorator.decorate(RemoveEditorsTeam2Result(proxy, null, null, null))
}
