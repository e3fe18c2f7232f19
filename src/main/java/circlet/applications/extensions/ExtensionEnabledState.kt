/*
 * Holds one extension's id, type name and enabled flag; key is not stored.
 */
package circlet.applications.extensions

internal class ExtensionEnabledState(key: String, val extensionId: String, val typeName: String, val enabled: Boolean)
