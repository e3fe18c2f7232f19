/*
 * Copies three stored millisecond limits onto the HttpTimeout plugin configuration.
 * TimeoutClientConfig passes it as the plugin's install block.
 */
package runtime.net

import io.ktor.client.plugins.HttpTimeout

class TimeoutInstaller(
    private val connectTimeout: Long,
    private val socketTimeout: Long,
    private val requestTimeout: Long
) : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(timeout: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        timeout.connectTimeoutMillis = connectTimeout
        timeout.socketTimeoutMillis = socketTimeout
        timeout.requestTimeoutMillis = requestTimeout
    }
}
