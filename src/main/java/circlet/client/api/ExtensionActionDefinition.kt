/*
 * Full definition of an extension action: id, name, dialog title, context arguments, parameters,
 * type, presentation style and a flag to hide the default merge.
 */
package circlet.client.api

data class ExtensionActionDefinition(
    val name: String,
    val dialogTitle: String,
    val id: String,
    val context: List<ExtensionActionArgument>,
    val parameters: List<ExtensionActionParameter>,
    val type: ExtensionActionType,
    val hideDefaultMerge: Boolean,
    val presentation: ExtensionActionPresentation
)
