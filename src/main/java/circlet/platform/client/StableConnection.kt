/*
 * Declares a connection that sends JSON objects and exposes a mutable status.
 */
package circlet.platform.client

import runtime.json.JsonObjectWrapper
import runtime.reactive.MutableProperty

interface StableConnection {
    fun send(json: JsonObjectWrapper)

    val status: MutableProperty<ConnectionStatus>

}
