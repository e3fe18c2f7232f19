/*
 * Configures a ktor Apache engine so that its threads get a fixed name prefix. It also gives the
 * client a default IO reactor with four I/O threads, which the injected callback can then adjust
 * before build.
 */
package runtime.net

import io.ktor.client.engine.apache.ApacheEngineConfig
import org.apache.http.impl.nio.reactor.IOReactorConfig
import runtime.NamedThreadFactory

class SharedApacheEngineConfig(
    private val ioReactorConfigBuilder: (IOReactorConfig.Builder) -> Unit
) : (ApacheEngineConfig) -> Unit {
    private val threadNamePrefix = "Shared Apache HTTP client"

    override fun invoke(config: ApacheEngineConfig) {
        config.customizeClient {
            setThreadFactory(NamedThreadFactory("Apache-http-client-$threadNamePrefix-", true))

            setDefaultIOReactorConfig(
                IOReactorConfig.custom()
                    .setIoThreadCount(4)
                    .let { ioReactorConfigBuilder(it); it }
                    .build()
            )
        }
    }
}
