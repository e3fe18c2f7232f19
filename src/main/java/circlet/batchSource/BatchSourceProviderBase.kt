/*
 * Base for batch source providers that hold a client and a lifetime. Subclasses fire the protected
 * signal, and readers see it only through the changes source.
 */
package circlet.batchSource

import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.Source

abstract class BatchSourceProviderBase<TItem : SortableItem, TCursor>(protected val client: KCircletClient, override val lifetime: Lifetime): BatchSourceProvider<TItem, TCursor>, Lifetimed {
    override val isHanging: Boolean
        get() = false

    /**
     * Subclasses call fire on this to emit change notifications.
     */
    protected val signal: SignalImpl<Unit> = Signal()

    final override val changes: Source<Unit>
        get() = signal

    override fun toString(): String = this::class.simpleName.toString()
}
