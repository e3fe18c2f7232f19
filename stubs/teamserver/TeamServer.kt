// A stand-in for the team server, which can't be had here. It is no rebuild of the real server:
// on one local port (MockWebServer) it serves what the Android client calls on its way in, from
// data it keeps in memory (TeamData): the workspace settings, the OAuth code flow with a PKCE
// verifier (authorize page and token endpoint), the web socket at /api/v1/connect that
// carries the API calls (TeamApi), and the members' uploaded files (kept, and served back where the
// client fetches them).
package teamserver

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class TeamServer(val data: TeamData = TeamData()) : AutoCloseable {
    private val server = MockWebServer()
    private val json = ObjectMapper()
    val api = TeamApi(data, json)

    /** The API flags that settings.json grants, by container: those of the features the areas serve (m2 1: channel actions; m2 8: saved messages; m2 12: filtering saved messages; cw 8: cherry-picking a commit; cw 10: the branch API, deleting a branch). */
    private val flags = mapOf("m2" to listOf(1, 8, 12), "cw" to listOf(8, 10))

    /** An authorization code waiting for its exchange: whom it was issued to and the PKCE challenge. */
    private class Grant(val clientId: String, val redirectUri: String, val challenge: String)

    /** A file that a member uploaded: its name, content type and bytes. */
    class Upload(val name: String, val contentType: String, val bytes: ByteArray)

    /** The uploaded files, by the id that their upload answered with. */
    val uploads = ConcurrentHashMap<String, Upload>()

    init {
        // Each sticker of the chats' pack stands on a small image among the uploads (a one-pixel PNG, drawn to the sticker's size)
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
        api.area<ChatArea>().stickers.packs.flatMap { it.stickers }.forEach { uploads[it.imageId] = Upload("${it.imageId}.png", "image/png", png) }
    }

    private val grants = ConcurrentHashMap<String, Grant>()
    private val accessTokens = ConcurrentHashMap.newKeySet<String>()
    private val refreshTokens = ConcurrentHashMap.newKeySet<String>()

    /** The address the app is given: http://localhost:<port>. */
    val url: String get() = "http://localhost:${server.port}"

    fun start(): TeamServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(request)
        }
        server.start(java.net.InetAddress.getByName("localhost"), 0)
        return this
    }

    override fun close() {
        api.closeSockets()
        server.shutdown()
    }

    private fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        return when (request.method to url.encodedPath) {
            "GET" to "/settings.json" -> jsonResponse(200, json.createObjectNode().put("apiSnapshotVersion", 1).put("serverVersion", "2024.1").also { settings ->
                val containers = settings.putObject("versions").putArray("flagContainers")
                flags.forEach { (name, numbers) -> containers.addObject().put("name", name).putArray("flags").also { a -> numbers.forEach(a::add) } }
            })
            "GET" to "/oauth/auth" -> authorize(url.queryParameter("response_type"), url.queryParameter("client_id"),
                url.queryParameter("redirect_uri"), url.queryParameter("code_challenge"), url.queryParameter("code_challenge_method"))
            "POST" to "/oauth/token" -> token(request.getHeader("Authorization"), form(request.body.readUtf8()))
            "GET" to "/api/v1/connect" ->
                if (url.queryParameter("token") in accessTokens) MockResponse().withWebSocketUpgrade(api.socketListener())
                else MockResponse().setResponseCode(401)
            "POST" to "/uploads" -> if (!signedIn(request)) MockResponse().setResponseCode(401) else UUID.randomUUID().toString().let { id ->
                uploads[id] = Upload(url.queryParameter("name") ?: id, request.getHeader("Content-Type") ?: "application/octet-stream", request.body.readByteArray())
                MockResponse().setHeader("Content-Type", "text/plain").setBody(id)
            }
            else -> download(request) ?: MockResponse().setResponseCode(404)
        }
    }

    private fun signedIn(request: RecordedRequest) = request.getHeader("Authorization")?.removePrefix("Bearer ") in accessTokens

    /** An uploaded file's bytes where the client fetches them: an image or a message's file at /d/<id>, a file document's body at /drive/files/<id>. */
    private fun download(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl!!.encodedPath
        val id = listOf("/d/", "/drive/files/").firstOrNull { request.method == "GET" && path.startsWith(it) }?.let { path.removePrefix(it) } ?: return null
        val upload = uploads[id] ?: return null
        if (!signedIn(request)) return MockResponse().setResponseCode(401)
        return MockResponse().setHeader("Content-Type", upload.contentType).setBody(okio.Buffer().write(upload.bytes))
    }

    /**
     * The sign-in page: the member is taken as signed in, and the browser is sent back to the app's
     * redirect URI with a fresh code.
     */
    private fun authorize(responseType: String?, clientId: String?, redirectUri: String?, challenge: String?, method: String?): MockResponse {
        if (responseType != "code" || clientId == null || redirectUri == null || challenge == null || method != "S256")
            return MockResponse().setResponseCode(400).setBody("invalid_request")
        val code = UUID.randomUUID().toString()
        grants[code] = Grant(clientId, redirectUri, challenge)
        val location = redirectUri + (if ('?' in redirectUri) "&" else "?") + "code=$code"
        return MockResponse().setResponseCode(302).setHeader("Location", location)
    }

    /** The token endpoint: an authorization code with its PKCE verifier, or a refresh token. */
    private fun token(authorization: String?, form: Map<String, String>): MockResponse {
        val clientId = authorization?.removePrefix("Basic ")
            ?.let { String(Base64.getDecoder().decode(it)).substringBefore(':') }
        val valid = when (form["grant_type"]) {
            "authorization_code" -> {
                val grant = form["code"]?.let { grants.remove(it) }
                grant != null && grant.clientId == clientId && grant.redirectUri == form["redirect_uri"] &&
                    form["code_verifier"]?.let { s256(it) } == grant.challenge
            }
            "refresh_token" -> form["refresh_token"] in refreshTokens
            else -> false
        }
        if (!valid) return jsonResponse(400, json.createObjectNode().put("error", "invalid_grant")
            .put("error_description", "The code, verifier or refresh token is not valid"))
        // The access token is a JWT whose subject is the signed-in member, as the client reads it.
        val claims = json.createObjectNode().put("sub", data.me.id).put("exp", System.currentTimeMillis() / 1000 + 3600)
        val access = listOf("""{"alg":"none","typ":"JWT"}""", claims.toString(), UUID.randomUUID().toString())
            .joinToString(".") { Base64.getEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        val refresh = UUID.randomUUID().toString()
        accessTokens += access
        refreshTokens += refresh
        return jsonResponse(200, json.createObjectNode().put("access_token", access).put("refresh_token", refresh)
            .put("expires_in", 3600).put("scope", "**").put("token_type", "Bearer"))
    }

    private fun s256(verifier: String): String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun jsonResponse(status: Int, body: ObjectNode) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(json.writeValueAsString(body))
}
