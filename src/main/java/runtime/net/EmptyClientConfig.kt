/*
 * Client configuration callback that leaves the ktor client config unchanged.
 */
package runtime.net

import io.ktor.client.HttpClientConfig

object EmptyClientConfig : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {}
}
