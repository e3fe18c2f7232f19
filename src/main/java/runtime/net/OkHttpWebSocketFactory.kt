/*
 * Builds a GET request for the URL and adds every header pair in order, so repeated names are
 * kept, then opens an OkHttpWebSocket on the shared client.
 */
package runtime.net

import okhttp3.Request

object OkHttpWebSocketFactory : WebSocketFactory {

    override fun connect(
        url: String,
        listener: WebSocketListener,
        headers: List<Pair<String, String>>
    ): WebSocket {
        val request = Request.Builder()
            .url(url)
            .apply {
                headers.forEach {
                    addHeader(it.first, it.second)
                }
            }
            .build()
        val client = OkHttpWebSocket.client

        return OkHttpWebSocket(client, request, listener)
    }
}
