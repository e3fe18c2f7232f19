/*
 * A suspending step that runs the view model's jumpToImpl with the given predicate and range
 * position, and stores the result in a shared Ref.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import kotlin.jvm.internal.Ref

private class JumpToLookupLambda(
    private val ref: Ref.ObjectRef<ChannelItemModel>,
    private val vm: M2ChannelMessagesReadonlyVmV2,
    private val predicate: (ChannelItemModel) -> Boolean,
    private val position: MessagesRangePosition
) {
    suspend operator fun invoke() {
        // Writing into the Ref lets any code that holds the same Ref read the result after this
        // call finishes.
        ref.element = vm.jumpToImpl(predicate, position)
    }
}
