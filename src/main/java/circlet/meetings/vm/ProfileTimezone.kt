/*
 * Picks the timezone to show: the loaded value once loading has finished, otherwise the default
 * timezone.
 */
package circlet.meetings.vm

import circlet.platform.api.ATimeZone
import circlet.platform.api.defaultTimeZone
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue

internal fun Lifetimed.profileTimezone(value: LoadingValue<ATimeZone>): ATimeZone = when (value) {
    is LoadingValue.Loaded<ATimeZone> -> value.value
    else -> defaultTimeZone()
}
