/*
 * Maps an optional thread panel to its messageId property, falling back to nullProperty when no
 * panel is given; the Lifetimed argument is unused.
 */
package circlet.m2.channel

import circlet.m2.threads.M2ThreadPanelVM
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.nullProperty

internal object ThreadMessageIdSelector : (Lifetimed, M2ThreadPanelVM?) -> Property<String?> {

    override fun invoke(
        it: Lifetimed,
        vm: M2ThreadPanelVM?
    ): Property<String?> = vm?.messageId ?: nullProperty
}
