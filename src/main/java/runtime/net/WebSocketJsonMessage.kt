/*
 * A WebSocketMessage whose payload is a parsed JSON element.
 */
package runtime.net

import runtime.json.JsonElement

class WebSocketJsonMessage(val json: JsonElement) : WebSocketMessage()
