/*
 * Maps personal widget kinds to widget name strings; Followed maps to "TeamScheduleWidget", so
 * that constant's name and its string differ.
 */
package platform.common

enum class PersonalWidgetType(val widgetName: String) {
    Blog("BlogWidget"),
    CodeReview("CodeReviewWidget"),
    Meetings("MeetingsWidget"),
    Projects("ProjectsWidget"),
    RecentDevEnvironment("RecentDevEnvironmentWidget"),
    Followed("TeamScheduleWidget"),
    Usage("UsageWidget"),
    Todo("TodoWidget"),
}
