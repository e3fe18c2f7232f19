package circlet.android.ui.internal.settings.generalPreferences

import java.util.concurrent.ScheduledFuture

import kotlinx.coroutines.Job

import libraries.klogging.logger

// Task and coroutine started from the debug menu to block background work
internal var blockingTask: ScheduledFuture<*>? = null
/**
 * Holds the last job from "Add blocking coroutine", so that the next add or a remove can cancel
 * it.
 */
internal var blockingCoroutine: Job? = null

private val log = logger()
