/*
 * Declares a listener that inherits all behavior from TargetEmptyEventsListener and adds nothing.
 */
package circlet.android.runtime.utils

class AnimatedPlaceholderListener : TargetEmptyEventsListener()
