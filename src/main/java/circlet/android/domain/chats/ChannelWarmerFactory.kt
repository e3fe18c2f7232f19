/*
 * Picks a ChannelWarmer from a shared preference, returning ChannelWarmerImpl when warming is
 * enabled and ChannelWarmerStub otherwise.
 */
package circlet.android.domain.chats

import circlet.android.app.AppSettings
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

object ChannelWarmerFactory {
    fun create(lifetime: Lifetime, coroutineContext: CoroutineContext) : ChannelWarmer {
        // The flag defaults to true when unset, so warming stays on unless explicitly disabled.
        val isWarmUpEnabled = AppSettings.sharedPrefs.getBoolean("warmUpChannels", true)
        return if(isWarmUpEnabled) ChannelWarmerImpl(lifetime, coroutineContext) else ChannelWarmerStub()
    }
}
