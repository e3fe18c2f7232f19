package circlet.android.runtime.utils

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Computes the value on first read and caches it until dirty is set back to true.
 */
class DirtyProperty<TValue : Any>(private val initializer: () -> TValue) : ReadOnlyProperty<Any, TValue> {
    var dirty = true
    private lateinit var lastValue: TValue

    override fun getValue(thisRef: Any, property: KProperty<*>): TValue {
        if (dirty) {
            dirty = false
            // dirty is cleared before initializer() runs, so if it throws, the next read hits an
            // uninitialized lateinit and fails.
            lastValue = initializer()
        }

        return lastValue
    }
}
