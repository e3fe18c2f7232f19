/*
 * Immutable response value of status code, status text and body text, compared by value.
 */
package runtime.net

data class XHResponse(val statusCode: Int, val statusText: String, val text: String)
