/*
 * Lists three operating system kinds; the enum implements OrderedEnum from the db annotations
 * package.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class OsType : OrderedEnum {
    Linux, Windows, Mac
}
