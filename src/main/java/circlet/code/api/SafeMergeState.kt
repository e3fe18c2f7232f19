/*
 * Lists the states a safe merge can be in: STARTING, RUNNING, FAILED or SUCCEEDED.
 */
package circlet.code.api

enum class SafeMergeState {
    STARTING, RUNNING, FAILED, SUCCEEDED
}
