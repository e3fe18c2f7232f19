/*
 * Always yields false, as a derived property bound to the lifetime.
 */
package circlet.meetings.vm

import runtime.reactive.Property
import runtime.reactive.derived

fun MeetingInstanceViewModel.isExternalProfile(): Property<Boolean> =
   lifetime.derived { false }
