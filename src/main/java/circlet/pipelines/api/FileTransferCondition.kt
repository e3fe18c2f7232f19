/*
 * Three file transfer conditions: on success, on error, or always.
 */
package circlet.pipelines.api

enum class FileTransferCondition {
    SUCCESS,
    ERROR,
    ALWAYS
}
