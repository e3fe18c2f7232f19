/*
 * Provides two navigation helpers. One reuses a NavHostFragment found by tag, or adds a new one to
 * the nav_host_fragment container. The other turns a deep link into an immutable PendingIntent
 * whose request code is derived from the link's arguments.
 */
package circlet.android.runtime.utils

import android.app.PendingIntent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.NavHostFragment
import com.jetbrains.space.R

fun FragmentManager.findOrCreateNavHostFragment(
    fragmentTag: String,
    navGraphId: Int
): NavHostFragment {
    var navHostFragment = findFragmentByTag(fragmentTag) as NavHostFragment?
    if (navHostFragment !== null) {
        return navHostFragment
    }
    navHostFragment = NavHostFragment.create(navGraphId)
    val transaction = beginTransaction()
    transaction.add(R.id.nav_host_fragment, navHostFragment, fragmentTag)
    // commitNow attaches the new fragment before it is returned, so its controller can be reached
    // right away.
    transaction.commitNow()
    return navHostFragment
}

fun NavDeepLinkBuilder.createDeepLinkPendingIntent(args: Bundle?, requestCode: Int): PendingIntent? {
    // Create requestCode for PendingIntent from the args and the given requestCode.
    var code = 0
    args?.let {
        for (s in args.keySet()) {
            // A null value counts as 0, so a null value and an Integer 0 hash the same.
            val value: Any = args.get(s) ?: 0
            // The code is built in keySet order. For a single value with hash h and requestCode 5,
            // the code is 31·(31·0 + h) + 5 = 31h + 5.
            code = 31 * code + value.hashCode()
        }
    }
    code = 31 * code + requestCode

    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same code.
    return this.createTaskStackBuilder().getPendingIntent(code, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
