/*
 * The four states a right can be in: none, requested, granted or rejected.
 */
package circlet.common.permissions

enum class RightStatus {
    NONE,
    REQUESTED,
    GRANTED,
    REJECTED;

    companion object {
    }
}
