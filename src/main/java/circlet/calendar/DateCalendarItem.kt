package circlet.calendar

import circlet.platform.api.KotlinXDate

/**
 * Represents one date inside the calendar
 */
data class DateCalendarItem<ItemContent>(
    val date: KotlinXDate,
    val title: String,
    val current: Boolean,
    val selected: Boolean,
    val outOfRange: Boolean,
    val content: ItemContent
)
