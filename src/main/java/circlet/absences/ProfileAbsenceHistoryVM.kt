package circlet.absences

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ProfileAbsenceHistoryVM : Lifetimed {
    // No lifetime is held; the getter yields null despite the declared type
    override val lifetime: Lifetime
        get() = nullValue()
}

/**
 * Because T is erased, the cast is never checked and null passes through as any T.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> nullValue(): T = null as T
