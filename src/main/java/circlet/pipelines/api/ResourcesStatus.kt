/*
 * The four status values carried by every ResourcesStatusDTO variant; OK is declared last.
 */
package circlet.pipelines.api

enum class ResourcesStatus {
    NO_SUITABLE_WORKERS,
    SUITABLE_WORKERS_BUSY,
    LIMITS_REACHED,
    OK
}
