/*
 * Bundles the activity an update check runs against with the callback to invoke on update, giving
 * it value-style equality.
 */
package circlet.android.app

import android.app.Activity
import androidx.fragment.app.FragmentActivity

class AppUpdatesContext(activity: FragmentActivity, val onUpdate: () -> Unit
) {
    // exposed as a plain Activity
    val activity : Activity = activity

    /**
     * Equal only when both the activity and the onUpdate function are equal by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUpdatesContext) return false

        if (activity != other.activity) return false
        if (onUpdate != other.onUpdate) return false

        return true
    }

    /**
     * Combines the same two fields with the 31 multiplier, keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = activity.hashCode()
        result = 31 * result + onUpdate.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppUpdatesContext(activity=$activity, onUpdate=$onUpdate)"
    }
}
