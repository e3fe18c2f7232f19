package platform.common

/**
 * Has no members; it is used only as a type.
 */
class SpotlightId
