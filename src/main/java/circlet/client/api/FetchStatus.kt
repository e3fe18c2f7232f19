/*
 * Lists the states of a fetch: running, succeeded, failed or paused.
 */
package circlet.client.api

enum class FetchStatus {
    Running,
    Success,
    Error,
    Paused
}
