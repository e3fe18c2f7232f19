/*
 * Three connection states, declared in order and marked as an OrderedEnum.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class ConnectionState : OrderedEnum {
    NotConnected,
    Connected,
    Error
}
