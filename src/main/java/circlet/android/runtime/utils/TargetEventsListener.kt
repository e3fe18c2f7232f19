/*
 * A marker interface that declares no members.
 */
package circlet.android.runtime.utils

interface TargetEventsListener
