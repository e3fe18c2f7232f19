package circlet.telekom

/**
 * The event may be null, so consumers must handle its absence.
 */
data class UseSharedContentEvent(val user: UUID, val event: SharedEvent?)
