package platform.common.themes

/**
 * Removes a leading "#" from base. Only base is used; light and dark are ignored.
 */
val PickerColor.stripHash: String get() = base.removePrefix("#")
