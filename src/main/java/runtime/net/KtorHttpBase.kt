/*
 * Implements Http over a ktor HttpClient and hands every web socket call to socketFactory; GET
 * passes timeoutMillis to the call, while POST sends the form without it.
 */
package runtime.net

import io.ktor.client.HttpClient
import io.ktor.http.HttpMethod

/**
 * [Http] over a ktor client, opening sockets through [socketFactory].
 */
open class KtorHttpBase(
    val httpClient: HttpClient,
    private val socketFactory: WebSocketFactory,
    private val timeoutMillis: Long = 60_000
) : Http, WebSocketFactory by socketFactory {
    /**
     * Headers may be null here; the request gets timeoutMillis, 60,000 ms unless the constructor
     * is given another.
     */
    override suspend fun get(url: String, headers: Map<String, String>?): XHResponse =
        httpClient.call(timeoutMillis, HttpMethod.Get, url, headers)

    override suspend fun post(url: String, form: Map<String, String?>, headers: Map<String, String>): XHResponse =
        httpClient.postForm(url, form, headers)
}
