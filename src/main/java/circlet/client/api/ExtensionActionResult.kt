/*
 * Outcome of an extension action, either Error or Success, and each one carries a message.
 */
package circlet.client.api

sealed class ExtensionActionResult {
    class Error(
        val message: String
    ) : ExtensionActionResult()

    class Success(
        val message: String
    ) : ExtensionActionResult()
}
