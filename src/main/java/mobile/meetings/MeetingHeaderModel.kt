/*
 * Bundles the reactive text properties that a meeting header shows, each one observable on its
 * own.
 */
package mobile.meetings

import runtime.reactive.Property

data class MeetingHeaderModel(

    val summary: Property<String>,
    val time: Property<String>,
    val dateWithWeekday: Property<String>,
    val occurrence: Property<String>,

)
