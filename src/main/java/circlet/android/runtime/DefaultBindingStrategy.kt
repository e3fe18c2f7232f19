/*
 * Maps each lifecycle event that starts a binding to the event that ends it. For example, RESUMED
 * pairs with PAUSED, and both CONSTRUCTED and CREATED end at DESTROYED.
 */
package circlet.android.runtime

private object DefaultBindingStrategy {

    val lifecycleTransitions = mapOf(
        ActivityLifecycle.Event.CONSTRUCTED to ActivityLifecycle.Event.DESTROYED,
        ActivityLifecycle.Event.CREATED to ActivityLifecycle.Event.DESTROYED,
        ActivityLifecycle.Event.CREATED_VIEW to ActivityLifecycle.Event.DESTROYED_VIEW,
        ActivityLifecycle.Event.STARTED to ActivityLifecycle.Event.STOPPED,
        ActivityLifecycle.Event.RESUMED to ActivityLifecycle.Event.PAUSED
    )
}
