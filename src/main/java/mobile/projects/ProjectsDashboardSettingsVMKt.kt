/*
 * Process-wide signal fired after each dashboard settings save attempt.
 */
package mobile.projects

import runtime.reactive.Signal
import runtime.reactive.SignalImpl

val settingsChangedSignal: SignalImpl<Unit> = Signal.create()
