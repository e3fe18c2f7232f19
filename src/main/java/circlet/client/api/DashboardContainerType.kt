/*
 * Lists the kinds of dashboard container as an ordered enum.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class DashboardContainerType : OrderedEnum {
    OLD_PERSONAL,
    PROJECT,
    PERSONAL
}
