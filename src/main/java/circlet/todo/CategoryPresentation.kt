/*
 * Pairs a category's display name with an optional font icon.
 */
package circlet.todo

import platform.client.ui.FontIcon

data class CategoryPresentation(val name: String, val icon: FontIcon?)
