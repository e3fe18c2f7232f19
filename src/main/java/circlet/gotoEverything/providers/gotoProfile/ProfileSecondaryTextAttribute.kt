package circlet.gotoEverything.providers.gotoProfile

/**
 * Profile details that can be shown as secondary text.
 */
internal enum class ProfileSecondaryTextAttribute {
    Location,
    Description
}
