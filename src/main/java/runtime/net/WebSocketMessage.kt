package runtime.net

/**
 * A message sent or received over a web socket: text, JSON or binary.
 */
abstract class WebSocketMessage
