/*
 * Kinds of membership request: joining or leaving.
 */
package circlet.common

enum class MembershipRequestKind {
    Join, Leave
}
