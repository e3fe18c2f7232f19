package circlet.platform.client

import runtime.reactive.PropertyImpl

interface ConnectionStatusSource {

    /**
     * Returns a mutable property, so callers can both observe the status and set it.
     */
    fun statusProperty(): PropertyImpl<ConnectionStatus>

}
