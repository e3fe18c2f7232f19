package circlet.android.runtime

import libraries.coroutines.extra.Lifetime

/**
 * Something that goes through events of type TEvent and lives for a lifetime.
 */
interface Lifecycle<TEvent> {
    val lifetime: Lifetime

    fun handleEvent(arg: TEvent)
}
