/*
 * Wraps a removeEditor2 request, built with all arguments null, in the decorator.
 */
package circlet.client.api.impl

internal suspend fun removeEditor2(proxy: DocumentsProxy) {
    proxy.decorator.decorate(RemoveEditor2Result(proxy, null, null, null))
}
