/*
 * Sets anyChannelHasInput to whether any attached view model's typingState is true, ignoring the
 * argument; an empty list gives false.
 */
package circlet.m2.channel

private class UpdateAnyChannelHasInput(private val container: M2DraftContainer) : Function1<Boolean, Unit> {
    override fun invoke(unused: Boolean) {
        container.anyChannelHasInput.value = container.channelVms.any { it.typingState.value }
    }
}
