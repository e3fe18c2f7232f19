/*
 * Volume states as an OrderedEnum, declared in order from UNKNOWN through ERROR.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class VolumeState : OrderedEnum {
    UNKNOWN,
    CREATING,
    AVAILABLE,
    IN_USE,
    DELETING,
    DELETED,
    ERROR;

    companion object {}
}
