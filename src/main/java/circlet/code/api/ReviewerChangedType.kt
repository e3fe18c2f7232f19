/*
 * Direction of a reviewer change: Joined or Left.
 */
package circlet.code.api

enum class ReviewerChangedType {
    Joined, Left
}
