/*
 * Lists four context kinds; declaration order fixes the ordinals, from NONE at 0 to PROJECT at 3.
 */
package circlet.kb

import platform.db.annotations.OrderedEnum

enum class KbBookContextKind : OrderedEnum {
    NONE, GLOBAL, PERSONAL, PROJECT
}
