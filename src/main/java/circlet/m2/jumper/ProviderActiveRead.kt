package circlet.m2.jumper

import runtime.reactive.XTrackable

/**
 * A tracked read of one provider's isLoaded flag, used as a reaction source.
 */
internal class ProviderActiveRead(
    private val provider: JumperProvider<Any>
) : (XTrackable) -> Boolean {
    override fun invoke(xt: XTrackable): Boolean = xt.read(provider.isLoaded)
}
