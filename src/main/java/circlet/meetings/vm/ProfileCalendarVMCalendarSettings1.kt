/*
 * Unwraps the settings map only from a Loaded value; any other loading state yields an empty map.
 */
package circlet.meetings.vm

import runtime.reactive.LoadingValue

internal object `ProfileCalendarVMCalendarSettings1`: (LoadingValue<Map<String, String>>) -> Map<String, String> {
    override fun invoke(it: LoadingValue<Map<String, String>>): Map<String, String> =
        (it as? LoadingValue.Loaded)?.value ?: emptyMap()
}
