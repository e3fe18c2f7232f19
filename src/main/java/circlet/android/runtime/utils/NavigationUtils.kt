/*
 * Passes string results between destinations through the back stack entries' SavedStateHandle.
 * setNavResult writes to the previous entry. After popping back, the receiving screen reads the
 * result from its current entry, either consuming it with getNavResult or leaving it in place with
 * peekNavResult. Each call does nothing, or returns null, when no controller or entry exists.
 */
package circlet.android.runtime.utils

import androidx.fragment.app.Fragment

/**
 * Reads the result and removes it from the current entry's saved state.
 */
fun Fragment.getNavResult(key: String = "result"): String? {
    return findNavController()
        ?.currentBackStackEntry
        ?.savedStateHandle
        ?.remove<String>(key)
}

fun Fragment.peekNavResult(key: String = "result"): String? {
    return findNavController()
        ?.currentBackStackEntry
        ?.savedStateHandle
        ?.get<String>(key)
}

fun Fragment.setNavResult(result: String, key: String = "result") {
    findNavController()
        ?.previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, result)
}
