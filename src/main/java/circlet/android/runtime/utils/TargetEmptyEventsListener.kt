/*
 * An abstract class implementing TargetEventsListener that adds no members.
 */
package circlet.android.runtime.utils

abstract class TargetEmptyEventsListener : TargetEventsListener
