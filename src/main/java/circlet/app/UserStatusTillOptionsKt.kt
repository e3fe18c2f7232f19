/*
 * Pairs display labels with durations in minutes, ordered from shortest to longest.
 */
package circlet.app

val userStatusTillOptions = listOf(
    "15 minutes" to 15,
    "30 minutes" to 30,
    "1 hour" to 60,
    "2 hours" to 120,
    "4 hours" to 240
)
