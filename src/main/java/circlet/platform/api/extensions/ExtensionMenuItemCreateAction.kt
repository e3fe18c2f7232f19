/*
 * Holds an action string and title plus optional icon and icon color, compared by value.
 */
package circlet.platform.api.extensions

data class ExtensionMenuItemCreateAction(val action: String, val title: String, val icon: String?, val iconColor: String?)
