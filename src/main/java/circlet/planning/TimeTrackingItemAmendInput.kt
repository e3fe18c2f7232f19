package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * Amendment sent with TimeTracking.stopTimer; no field of it is read or written in this build.
 */
@ApiSerializable
class TimeTrackingItemAmendInput
