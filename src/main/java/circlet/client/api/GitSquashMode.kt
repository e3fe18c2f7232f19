/*
 * Enumerates three squash modes; the enum carries no fields or behavior.
 */
package circlet.client.api

enum class GitSquashMode {
    ALL,
    AUTO,
    NONE
}
