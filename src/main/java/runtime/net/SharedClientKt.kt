package runtime.net

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.apache.ApacheEngineConfig
import libraries.coroutines.extra.Lifetime

/** This many seconds in milliseconds. */
internal fun Int.seconds(): Long = this * 1000L

/**
 * A copy of [client] with the given timeouts (milliseconds), closed when this lifetime ends.
 */
internal fun Lifetime.buildSharedHTTPClient(
    client: HttpClient,
    requestTimeout: Long,
    connectTimeout: Long,
    socketTimeout: Long
): HttpClient {
    val shared = client.config(TimeoutClientConfig({}, connectTimeout, socketTimeout, requestTimeout))
    onTermination(ClientCloser(shared))
    return shared
}

/**
 * Runs the Apache engine on the shared named threads.
 */
internal fun HttpClientConfig<ApacheEngineConfig>.configureThreads() {
    engine(SharedApacheEngineConfig {})
}
