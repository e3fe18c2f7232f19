/*
 * Request to run the extension action with this id, passing key/value arguments.
 */
package circlet.client.api

data class ExtensionActionRequest(
    val id: String,
    val arguments: List<ExtensionActionArgument>
)
