package circlet.client.api.planning

/**
 * What time is tracked on.
 */
enum class TimeTrackingSubjectType {
    Issue,
}
