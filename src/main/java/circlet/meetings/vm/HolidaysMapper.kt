package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue

/**
 * Maps a loading value to its loaded map, or to an empty map while not loaded.
 */
class HolidaysMapper : (Lifetimed, LoadingValue<*>) -> Map<*, *> {
    override fun invoke(lt: Lifetimed, value: LoadingValue<*>): Map<*, *> {
        // Any state other than Loaded, or a Loaded null, gives an empty map, so callers never see
        // null.
        return ((value as? LoadingValue.Loaded<*>)?.value as Map<*, *>?) ?: emptyMap<Any?, Any?>()
    }
}
