/*
 * Prints hours and minutes only, with minutes always two digits and hours zero-padded only in
 * 24-hour mode, so 9:05 gives "09:05" or "9:05".
 */
package runtime.date

fun formatTimeOfDay(time: TimeOfDay, is24HourFormat: Boolean = true): String {
    val hours = time.hours
    val minutes = time.minutes

    return (if (is24HourFormat) hours.toString().padStart(2, '0') else hours.toString()) + ":" +
            minutes.toString().padStart(2, '0')
}
