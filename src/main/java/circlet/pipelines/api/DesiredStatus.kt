/*
 * Enumerates four desired states; the empty companion lets extension functions attach to
 * DesiredStatus.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class DesiredStatus : OrderedEnum {
    UNKNOWN,
    PENDING,
    RUNNING,
    STOPPED;

    companion object
}
