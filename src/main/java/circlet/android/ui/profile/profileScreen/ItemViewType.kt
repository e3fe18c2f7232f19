/*
 * Lists the profile row kinds. Each constant's integer equals its ordinal, from 0 to 14.
 */
package circlet.android.ui.profile.profileScreen

enum class ItemViewType(viewType: Int) {
    SEPARATOR(0),
    ROLE(1),
    LOCATION(2),
    CONTACT(3),
    CALENDAR(4),
    ABOUT(5),
    BIRTHDAY(6),
    CUSTOMFIELD(7),
    ABSENCE(8),
    MEETING(9),
    LANGUAGE(10),
    HEADER(11),
    WORKING_HOURS(12),
    MEETING_EMPTY(13),
    HEADER_NO_BG(14)
}
