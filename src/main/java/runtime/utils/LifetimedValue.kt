package runtime.utils

import libraries.coroutines.extra.Lifetimed

/**
 * A value that stays valid as long as its lifetime.
 */
interface LifetimedValue<out V> : Lifetimed {
    val value: V
}
