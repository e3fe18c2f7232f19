package circlet.mobile

import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.Source

/**
 * Backing signals and property are created once per instance and exposed under their interface
 * types; loading starts false.
 */
abstract class DashboardWidgetVMBase : DashboardWidgetVM {
    val updateSignalImpl: SignalImpl<DashboardWidgetUpdateSignal> = Signal.create()

    /**
     * Exposed as a read-only source so only the widget itself can emit update signals.
     */
    override val updateSignals: Source<DashboardWidgetUpdateSignal> = updateSignalImpl

    val refreshSignalImpl: SignalImpl<Throwable> = SignalImpl()
    override val refreshSignal: SignalImpl<Throwable> = refreshSignalImpl

    val loadingImpl: PropertyImpl<Boolean> = PropertyImpl(false)
    override val loading: PropertyImpl<Boolean> = loadingImpl

    /**
     * The same flag under the name the widgets set it by once their data is in; the dashboard
     * awaits it through [loading].
     */
    val loaded: PropertyImpl<Boolean> = loadingImpl
}
