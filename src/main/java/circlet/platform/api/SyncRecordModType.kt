/*
 * Three kinds of record change: created, updated or archived.
 */
package circlet.platform.api

enum class SyncRecordModType {
    CREATED,
    UPDATED,
    ARCHIVED
}
