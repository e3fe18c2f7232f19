/*
 * Browser value carried in ClientInfo.browser.
 */
package circlet.platform.api

enum class ClientBrowser {
    Other,
    Chrome,
    Firefox,
    Safari,
    Edge,
    Opera
}
