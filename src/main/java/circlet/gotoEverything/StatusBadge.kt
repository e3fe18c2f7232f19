/*
 * Carries the optional icon, color and text of a status badge.
 */
package circlet.gotoEverything

import platform.client.ui.FontIcon

class StatusBadge(
    val icon: FontIcon?,
    val color: StatusColor?,
    val text: String?
)
