/*
 * Removes the given view model from the container's channelVms list; if it is not there, the list
 * stays unchanged.
 */
package circlet.m2.channel

private class RemoveChannelVm(
    val vm: M2ChannelVm,
    private val container: M2DraftContainer
) : Function0<Unit> {
    override fun invoke() {
        container.channelVms.remove(vm)
    }
}
