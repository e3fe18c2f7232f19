/*
 * Kinds of extension action, UNSPECIFIED or MERGE, stored in ExtensionActionDefinition.type.
 */
package circlet.client.api

enum class ExtensionActionType {
    UNSPECIFIED,
    MERGE
}
