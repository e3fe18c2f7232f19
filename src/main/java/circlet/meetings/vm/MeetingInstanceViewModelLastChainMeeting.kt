/*
 * Unwraps a loaded last chain meeting; any other loading state gives null.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import runtime.reactive.LoadingValue

fun MeetingInstanceViewModel.lastChainMeeting(loadConfig: LoadingValue<DTO_Meeting?>): DTO_Meeting? =
    if (loadConfig is LoadingValue.Loaded) loadConfig.value else null
