/*
 * A WebSocketMessage holding a raw byte array as its payload.
 */
package runtime.net

class WebSocketBinaryMessage(val bytes: ByteArray) : WebSocketMessage()
