/*
 * States an app connection passes through, including failure and reconnection.
 */
package circlet.client.api.apps

enum class AppConnectionStatus {
    CONNECTING,
    FAILED_TO_CONNECT,
    RECONNECTING,
    CONNECTED
}
