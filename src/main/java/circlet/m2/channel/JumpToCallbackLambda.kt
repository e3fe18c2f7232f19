/*
 * Passes whatever model the shared Ref holds at call time to the callback, so the callback sees a
 * value written after this object was built.
 */
package circlet.m2.channel

import kotlin.jvm.internal.Ref

private class JumpToCallbackLambda(
    private val ref: Ref.ObjectRef<ChannelItemModel>,
    private val callback: (ChannelItemModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(ref.element)
    }
}
