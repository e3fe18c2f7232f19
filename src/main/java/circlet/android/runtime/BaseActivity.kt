/*
 * Deprecated activity base that mirrors each Android lifecycle callback into an ActivityLifecycle,
 * exposing its lifetime so work can be bound to this activity.
 */
package circlet.android.runtime

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import libraries.coroutines.extra.Lifetime

@Deprecated(message = "Use BaseActivity2")
abstract class BaseActivity : AppCompatActivity(), Lifecycle<ActivityLifecycle.Event> {
    val activityLifecycle: ActivityLifecycle = ActivityLifecycle()

    override val lifetime: Lifetime
        get() = activityLifecycle.lifetime

    override fun handleEvent(arg: ActivityLifecycle.Event) = activityLifecycle.handleEvent(arg)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each event is sent after super, so the platform step has finished first.
        activityLifecycle.handleEvent(ActivityLifecycle.Event.CREATED)
    }

    /**
     * onStart, onStop and onDestroy are final, so those events cannot be skipped; subclasses
     * overriding onCreate, onPause or onResume must call super to keep theirs.
     */
    final override fun onDestroy() {
        super.onDestroy()
        activityLifecycle.handleEvent(ActivityLifecycle.Event.DESTROYED)
    }

    override fun onPause() {
        super.onPause()
        activityLifecycle.handleEvent(ActivityLifecycle.Event.PAUSED)
    }

    override fun onResume() {
        super.onResume()
        activityLifecycle.handleEvent(ActivityLifecycle.Event.RESUMED)
    }

    final override fun onStart() {
        super.onStart()
        activityLifecycle.handleEvent(ActivityLifecycle.Event.STARTED)
    }

    final override fun onStop() {
        super.onStop()
        activityLifecycle.handleEvent(ActivityLifecycle.Event.STOPPED)
    }
}
