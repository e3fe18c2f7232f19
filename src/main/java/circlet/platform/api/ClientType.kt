/*
 * Enumerates client kinds; declaration order sets each ordinal, so Other is 0.
 */
package circlet.platform.api

enum class ClientType {
    Other,
    Internal,
    Http,
    HttpApiPlayground,
    Browser,
    Electron,
    Android,
    iOS,
    IDE;

    companion object
}
