package circlet.common.calendar

/**
 * Interval type whose constructor is open only to subclasses.
 */
class ClosedTimeInterval protected constructor() : TimeInterval(null, null) {
}
