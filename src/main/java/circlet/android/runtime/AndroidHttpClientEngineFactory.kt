/*
 * Builds Android-engine HTTP clients with 60-second connect and socket timeouts. It also provides
 * one shared client that caps whole requests at 60 seconds, sends the Android user agent and hands
 * non-2xx responses back to callers instead of throwing.
 */
package circlet.android.runtime

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent

internal class AndroidHttpClientEngineFactory : HttpClientEngineFactory<HttpClientEngineConfig> {
    override fun create(block: HttpClientEngineConfig.() -> Unit): HttpClientEngine {
        return Android.create {
            connectTimeout = 60000
            socketTimeout = 60000
            // Runs last, so the caller's settings override these defaults.
            block()
        }
    }

    companion object {
        val httpClient = HttpClient(AndroidHttpClientEngineFactory()) {
            install(HttpTimeout) {
                connectTimeoutMillis = 60000L
                requestTimeoutMillis = 60000L
                socketTimeoutMillis = 60000L
            }
            install(UserAgent) {
                agent = "Android"
            }
            expectSuccess = false
        }
    }
}
