/*
 * Always returns an empty list of string pairs without reading the tracking context.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

suspend fun XTrackableLifetimed.equipmentTypes(): List<Pair<String, String>> {
    return emptyList()
}
