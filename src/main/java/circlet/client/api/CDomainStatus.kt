/*
 * Three mutually exclusive status values: AVAILABLE, OCCUPIED and BLOCKED.
 */
package circlet.client.api

enum class CDomainStatus {
    AVAILABLE,
    OCCUPIED,
    BLOCKED
}
