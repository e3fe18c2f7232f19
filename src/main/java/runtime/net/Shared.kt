/*
 * Builds one HTTP client when the object is first used, picking its engine from a system property,
 * and exposes a lifetime-bound copy with timeouts. Both engines return non-2xx responses instead
 * of throwing.
 */
package runtime.net

import io.ktor.client.HttpClient
import io.ktor.client.engine.apache.Apache
import io.ktor.client.engine.java.Java
import io.ktor.client.plugins.HttpTimeout
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import libraries.coroutines.extra.Lifetime
import org.apache.http.impl.NoConnectionReuseStrategy
import runtime.NamedThreadFactory
import runtime.net.features.TracingPropagationFeature

// one shared HTTP client per application, backed by the JDK 11 or the Apache engine
internal object Shared {

    /**
     * Read once; only the exact value "java", also the default, selects the Java engine, and any
     * other value selects Apache.
     */
    private val clientsImplProvider = System.getProperty("circlet.runtime.net.client", "java")

    /**
     * Declared before client, because object properties initialize in order and the Java engine
     * config reads this field.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool(
        NamedThreadFactory("Shared JDK 11 HTTP client ", daemon = true)
    )

    private val client = if (clientsImplProvider == "java") {
        HttpClient(Java) {
            expectSuccess = false
            engine {
                config {
                    executor(Shared.executor)
                }
            }
            install(HttpTimeout)
            install(TracingPropagationFeature)
        }
    }
    else {
        HttpClient(Apache) {
            expectSuccess = false
            configureThreads()
            engine {
                customizeClient {
                    // Each connection is closed after its exchange instead of being kept alive for
                    // reuse.
                    setConnectionReuseStrategy(NoConnectionReuseStrategy())
                }
            }
            install(HttpTimeout)
            install(TracingPropagationFeature)
        }
    }

    // copy of the client with timeouts, closed when the eternal lifetime terminates
    val sharedHttpClient = Lifetime.Eternal.buildSharedHTTPClient(client, 180.seconds(), 30.seconds(), 30.seconds())
}
