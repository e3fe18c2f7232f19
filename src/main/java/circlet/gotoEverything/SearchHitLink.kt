/*
 * Holds a search hit's link. Only the icon is stored, as a FontIcon, which the typeface icon is
 * assignable to.
 */
package circlet.gotoEverything

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface
import runtime.routing.Location

class SearchHitLink(
    text: String,
    location: Location,
    icon: SimpleFontIconTypeface.Icon?
) {
    val icon: FontIcon? = icon
}
