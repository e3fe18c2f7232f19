package circlet.android.ui.devtools

import circlet.platform.DevToolsVm

/**
 * Global, set elsewhere; while null the presenter reports no arena update events.
 */
var userArenaEvents: UserArenaUpdateEventStorage? = null

var longTimingEvents: LongTimingEventStorage? = null

/**
 * Created by the first DevToolsPresenter subscription and kept for later ones.
 */
var devToolsVm: DevToolsVm? = null
