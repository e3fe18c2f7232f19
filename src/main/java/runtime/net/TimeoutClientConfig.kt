/*
 * Installs HttpTimeout with the stored connect, socket and request limits, then runs the wrapped
 * configure. Because configure runs second, it sees the plugin already installed.
 */
package runtime.net

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout

class TimeoutClientConfig(
    private val configure: (HttpClientConfig<*>) -> Unit,
    private val connectTimeout: Long,
    private val socketTimeout: Long,
    private val requestTimeout: Long
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        config.install(HttpTimeout, TimeoutInstaller(connectTimeout, socketTimeout, requestTimeout))
        configure(config)
    }
}
