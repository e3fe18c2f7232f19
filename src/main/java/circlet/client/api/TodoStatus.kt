/*
 * To-do lifecycle states as an OrderedEnum, declared in the order Open, Closed, Archived.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class TodoStatus : OrderedEnum {
    Open,
    Closed,
    Archived
}
