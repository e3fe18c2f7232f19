package platform.common.themes

import kotlin.text.Y

/**
 * Applies Y with "#" to base. Only base is used; light and dark are ignored.
 */
val PickerColor.stripHash: String get() = base.Y("#")
