/*
 * Lists three worker error kinds as an enum implementing OrderedEnum.
 */
package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

public enum class WorkerErrorType : OrderedEnum {

    StartError,
    DownloadError,
    Error
}
