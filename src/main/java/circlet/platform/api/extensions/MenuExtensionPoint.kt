/*
 * Value-equal pair of a menu string and an action string.
 */
package circlet.platform.api.extensions

data class MenuExtensionPoint(val menu: String, val action: String)
