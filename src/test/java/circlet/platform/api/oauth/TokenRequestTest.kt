/*
 * Starts a JDK HttpServer on a free localhost port whose /oauth/token handler records each
 * request's Authorization header and decoded form, then answers with the status and body the test
 * last set. Each test sets those two fields, calls request() to send a token request through
 * KtorHttpBase, and checks both what the server received and the OAuthTokenResponse the reply
 * became.
 */
package circlet.platform.api.oauth

import circlet.android.runtime.AndroidHttpClientEngineFactory
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import runtime.net.KtorHttpBase
import runtime.net.OkHttpWebSocketFactory
import runtime.utils.ServiceUnavailableException
import java.net.InetSocketAddress
import java.net.URLDecoder

/** The sign-in's token request, as LoginImpl sends it, against a local token endpoint. */
class TokenRequestTest {
    /**
     * The handler reads status and body on every exchange, so a test can change them between
     * requests; a value stays in force until it is reassigned.
     */
    private var status = 200
    private var body = ""
    /**
     * Holds one pair per request received: the Authorization header, null when absent, and the
     * form fields.
     */
    private val received = mutableListOf<Pair<String?, Map<String, String>>>()
    /**
     * Port 0 lets the system pick a free port, read back into url; a backlog of 0 means the system
     * default.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        // The form is split on '&' and empty pieces are dropped; each key is the text before the
        // first '=' and each value is the URL-decoded text after it.
        createContext("/oauth/token") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString().split('&').filter { it.isNotEmpty() }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            received += exchange.requestHeaders.getFirst("Authorization") to form
            val bytes = body.toByteArray()
            // The length is the byte count of the UTF-8 body; an empty body gives 0, which this
            // API treats as a chunked body rather than no body.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * Only /oauth/token is served, so requestToken has to add that path to this base URL for any
     * request to be recorded.
     */
    private val url = "http://localhost:${server.address.port}/"

    @After
    fun stop() = server.stop(0)

    /**
     * Sends client id "app" and secret "s"; the USERNAME parameter's null value is expected to be
     * left out of the form.
     */
    private fun request() = runBlocking {
        KtorHttpBase(AndroidHttpClientEngineFactory.httpClient, OkHttpWebSocketFactory).requestToken(
            url, "app", "s",
            mapOf(OAuthParameter.GRANT_TYPE to "password", OAuthParameter.SCOPE to "**", OAuthParameter.USERNAME to null),
            emptyMap()
        )
    }

    @Test
    fun aGrantedTokenBecomesTokenInfo() {
        body = """{"expires_in":3600,"access_token":"a.b.c","refresh_token":"r","scope":"**"}"""
        val response = request() as OAuthTokenResponse.Success
        // The client credentials travel only in the Basic header, and the form holds just the two
        // non-null parameters.
        assertEquals(Pair<String?, Map<String, String>>("Basic YXBwOnM=", mapOf("grant_type" to "password", "scope" to "**")), received.single())
        assertEquals(listOf<Any?>(3600, "a.b.c", "r"), listOf(response.expiresIn, response.accessToken, response.refreshToken))
    }

    @Test
    fun refusalsAndBadBodiesBecomeErrors() {
        status = 503
        body = """{"error":"unavailable","error_description":"maintenance"}"""
        // A 503 with an error body becomes an Error carrying error and error_description as its
        // code and description.
        val down = request() as OAuthTokenResponse.Error
        assertEquals(listOf("unavailable", "maintenance"), listOf(down.errorCode, down.description))
        assertTrue(down.toThrowable() is ServiceUnavailableException)

        // A 200 reply with only access_token lacks the other fields, so it counts as a bad
        // response and not as a grant.
        status = 200
        body = """{"access_token":"a"}"""
        val bad = request() as OAuthTokenResponse.Error
        assertEquals("bad-response", bad.errorCode)
        assertFalse(bad.toThrowable() is ServiceUnavailableException)

        // Status stays 200 here; a body that is not JSON gives the generic unknown-error code.
        body = "not json"
        assertEquals("unknown-error", (request() as OAuthTokenResponse.Error).errorCode)
    }
}
