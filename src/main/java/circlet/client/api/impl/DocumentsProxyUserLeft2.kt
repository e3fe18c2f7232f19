/*
 * Sends the Documents userLeft2 call through the proxy's decorator, with a null user id.
 */
package circlet.client.api.impl

internal suspend fun DocumentsProxy.userLeft2() {
    decorator.decorate(DocumentsProxyUserLeft2Result1(this, null))
}
