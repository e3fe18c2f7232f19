/*
 * Decorator that runs each call unchanged, with no behaviour around it.
 */
package circlet.platform.client

internal class NoopApiDecorator : ApiDecorator {
    override suspend fun <T> decorateApiCall(block: suspend () -> T): T = block()
}
