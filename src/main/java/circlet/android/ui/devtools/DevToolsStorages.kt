package circlet.android.ui.devtools

/**
 * Global, set elsewhere; while null the presenter reports no arena update events.
 */
var userArenaEvents: UserArenaUpdateEventStorage? = null

var longTimingEvents: LongTimingEventStorage? = null
