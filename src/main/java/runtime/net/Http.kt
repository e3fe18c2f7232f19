package runtime.net

/**
 * Plain HTTP calls beside the web socket factory; each call gives status, status text and body text.
 */
interface Http : WebSocketFactory {
    suspend fun get(url: String, headers: Map<String, String>? = null): XHResponse
    suspend fun post(url: String, form: Map<String, String?>, headers: Map<String, String>): XHResponse
}
