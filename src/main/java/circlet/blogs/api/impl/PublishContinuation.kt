/*
 * Publishes through the proxy's decorator, passing null for all six PublishResult arguments, and
 * returns a Ref.
 */
package circlet.blogs.api.impl

import circlet.platform.api.Ref

internal class PublishContinuation(private val proxy: BlogsProxy) {
    suspend fun run(): Ref<*> {
        val body = PublishResult(proxy, null, null, null, null, null, null)
        return proxy.decorator.decorate(body)
    }
}
