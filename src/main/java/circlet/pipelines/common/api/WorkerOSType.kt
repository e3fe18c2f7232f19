/*
 * Lists four worker OS kinds as an OrderedEnum with an empty companion object.
 */
package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

public enum class WorkerOSType : OrderedEnum {
    Linux,
    Windows,
    Mac,
    Other;

    public companion object {}
}
