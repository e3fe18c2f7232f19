/*
 * Keeps a non-null selectedIndex inside the new item list, so index 5 with 3 items becomes 2. A
 * null or empty list clamps the index to 0.
 */
package circlet.m2.jumper

import kotlin.math.min

internal class ItemsClamp(
    private val vm: JumperVM<Any>,
) : (Any?) -> Unit {
    override fun invoke(items: Any?) {
        val itemsList = items as List<*>?
        with(vm) {
            selectedIndex.value = selectedIndex.value?.let { selectedIndex ->
                min(selectedIndex, maxOf(0, if (itemsList != null) itemsList.size - 1 else 0))
            }
        }
    }
}
