/*
 * Names three kinds of worker failure: start, download and general error.
 */
package circlet.pipelines.api

enum class WorkerError {
    StartError,
    DownloadError,
    Error
}
