/*
 * A reaction callback that, once the watched provider stops being loaded, moves activeProperty to
 * the highest-priority provider that is still loaded.
 */
package circlet.m2.jumper

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty

internal class FirstActiveProviderPick(
    private val vm: JumperVM<Any>,
    private val activeProperty: MutableProperty<JumperProvider<Any>>
) : (Lifetimed, Boolean) -> Unit {
    override fun invoke(lifetimed: Lifetimed, isActive: Boolean) {
        if (!isActive) {
            with(vm) {
                val firstActive = providers.sortedByDescending { it.priority }
                    .map { it.provider }
                    .firstOrNull { it.isLoaded.value }
                // When no provider is loaded, activeProperty keeps its current value, and a true
                // isActive does nothing.
                if (firstActive != null) {
                    activeProperty.value = firstActive
                }
            }
        }
    }
}
