/*
 * One key/value string pair, used as action context and as request arguments.
 */
package circlet.client.api

data class ExtensionActionArgument(
    val key: String,
    val value: String
)
