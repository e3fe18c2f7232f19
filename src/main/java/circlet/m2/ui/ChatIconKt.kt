/*
 * Builds an app's chat icon and adds small ChatIcon helpers: a privacy flag read from the three
 * variants that carry one, and a one-to-one mapping from PrivateFeedColor to ContactColor.
 */
package circlet.m2.ui

import circlet.client.api.PrivateFeedColor
import circlet.client.api.apps.ES_App
import circlet.ui.CircletFontIconTypeface
import runtime.ui.Avatars

/**
 * Prefers the app's own picture, then its default external picture, else the plain font icon; in
 * every case the font icon is kept as the fallback.
 */
fun ES_App.appIcon(): ChatIcon {
    val colorPair = Avatars.pickColorPair(id)
    val fontIcon = ChatIcon.FontIcon(CircletFontIconTypeface.settingsOutlineLine, backgroundGradientStops = colorPair)
    var icon: ChatIcon = fontIcon
    val picture = picture
    if (picture != null) {
        icon = ChatIcon.Picture(picture, false, fontIcon)
    } else {
        val externalPicture = defaultExternalPicture
        if (externalPicture != null) {
            icon = ChatIcon.ExternalPicture(externalPicture, fontIcon)
        }
    }
    return icon
}

/* todo: incapsulate */
val ChatIcon.isPrivate: Boolean
    get() = when (this) {
        is ChatIcon.Picture -> this.`private`
        is ChatIcon.FontIcon -> this.`private`
        is ChatIcon.Text -> this.`private`
        else -> false
    }

/**
 * This is an exhaustive when over the enum, so adding a PrivateFeedColor value fails compilation
 * until it is mapped.
 */
fun PrivateFeedColor.toContactColor(): ContactColor =
    when (this) {
        PrivateFeedColor.Blue -> ContactColor.Blue
        PrivateFeedColor.Purple -> ContactColor.Purple
        PrivateFeedColor.Yellow -> ContactColor.Yellow
        PrivateFeedColor.Green -> ContactColor.Green
        PrivateFeedColor.Grey -> ContactColor.Grey
        PrivateFeedColor.Orange -> ContactColor.Orange
        PrivateFeedColor.Pink -> ContactColor.Pink
    }
