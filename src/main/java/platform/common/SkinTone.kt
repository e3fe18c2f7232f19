/*
 * Six skin tones in ordinal order, starting with None, all implementing OrderedEnum.
 */
package platform.common

import platform.db.annotations.OrderedEnum

enum class SkinTone : OrderedEnum {
        None,
        Fitzpatrick2,
        Fitzpatrick3,
        Fitzpatrick4,
        Fitzpatrick5,
        Fitzpatrick6,
}
