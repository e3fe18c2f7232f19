package circlet.android.runtime

/**
 * Reacts to each lifecycle event that ActivityLifecycle dispatches.
 */
internal fun interface Binder {
    operator fun invoke(event: ActivityLifecycle.Event)
}
