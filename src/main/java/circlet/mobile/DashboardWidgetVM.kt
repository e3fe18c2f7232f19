/*
 * Interface each dashboard widget view model exposes: a stream of update signals, a refresh signal
 * carrying a Throwable, and a loading flag.
 */
package circlet.mobile

import runtime.reactive.PropertyImpl
import runtime.reactive.SignalImpl
import runtime.reactive.Source

interface DashboardWidgetVM {
    val updateSignals: Source<DashboardWidgetUpdateSignal>
    val refreshSignal: SignalImpl<Throwable>

    /**
     * Loading state of the widget.
     */
    val loading: PropertyImpl<Boolean>
}
