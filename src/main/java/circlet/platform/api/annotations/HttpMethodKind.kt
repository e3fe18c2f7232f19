/*
 * Lists the four HTTP methods GET, POST, PUT and DELETE as plain constants.
 */
package circlet.platform.api.annotations

enum class HttpMethodKind {
    GET, POST, PUT, DELETE
}
