/*
 * Three email notification modes, INSTANT, DELAYED and NONE, declared as an OrderedEnum.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class M2EmailNotificationType : OrderedEnum {
    INSTANT,

    DELAYED,

    NONE
}
