/*
 * Lists four client connection states, from connecting through reconnecting.
 */
package circlet.collab.client

public enum class CollabClientState {
  CONNECTING,
  CONNECTED,
  RECONNECT_REQUESTED,
  RECONNECTING,
}
