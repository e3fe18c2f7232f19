package circlet.m2

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Accepts only the first non-null value, later changes are vetoed
public class ChannelMetricsSetNotNullOnceProperty<T> : ObservableProperty<T?>(null) {
    /**
     * Returning false vetoes the write, so assigning null or overwriting a set value keeps the old
     * value.
     */
    override fun beforeChange(property: KProperty<*>, oldValue: T?, newValue: T?): Boolean {
        return oldValue == null && newValue != null
    }
}
