/*
 * A WebSocketMessage whose payload is plain text.
 */
package runtime.net

class WebSocketTextMessage(val text: String) : WebSocketMessage()
