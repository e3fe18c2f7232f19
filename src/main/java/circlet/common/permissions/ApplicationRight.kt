package circlet.common.permissions

/**
 * Marker for rights scoped to an application.
 */
interface ApplicationRight : Right
