/*
 * Icon for a search result; the secondary constructor wraps a plain font icon as a chat avatar,
 * optionally round.
 */
package circlet.gotoEverything

import circlet.m2.ui.ChatIcon

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

class FTSItemIcon(val avatar: ChatIcon, val fontIcon: FontIcon? = null) {
    constructor(icon: SimpleFontIconTypeface.Icon, isRound: Boolean = false) : this(
        ChatIcon.FontIcon(icon, round = isRound)
    )
}
