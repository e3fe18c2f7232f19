/*
 * Declares an empty internal object with no members.
 */
package circlet.android.app

internal object LeakCanaryHelper
