/*
 * Derives whether a provider is enabled: loaded, with a count above zero, where null counts as
 * zero.
 */
package circlet.m2.jumper

import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.isLoaded

fun <TItem> JumperProvider<TItem>.isEnabled(): Property<Boolean> {
    return derived(false) {
        read(loadingValue).isLoaded() && ((read(count) ?: 0) > 0)
    }
}
