/*
 * Exposes a mutable, observable connection status that callers can both read and set.
 */
package circlet.platform.client

import runtime.reactive.MutableProperty

interface ConnectionStatusSource {

    val statusProperty: MutableProperty<ConnectionStatus>

}
