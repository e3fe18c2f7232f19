package circlet.android.ui.chat

import circlet.m2.channel.FloatingUnreadIndicatorVm
import runtime.reactive.NoopSource

// Falls back to a source that never emits when there is no indicator
internal object UnreadIndicatorSource : (FloatingUnreadIndicatorVm?) -> Any {
    /**
     * The return type is Any, so callers must treat the result as a source.
     */
    override fun invoke(it: FloatingUnreadIndicatorVm?): Any = it?.indicatorVisible() ?: NoopSource
}
