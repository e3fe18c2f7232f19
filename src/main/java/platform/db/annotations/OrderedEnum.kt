package platform.db.annotations

/**
 * Marker interface with no members; DarkTheme implements it.
 */
interface OrderedEnum
