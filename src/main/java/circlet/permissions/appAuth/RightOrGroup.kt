/*
 * A sealed hierarchy with exactly two cases, Group and Right, so a when expression over it needs
 * only these two branches.
 */
package circlet.permissions.appAuth

sealed class RightOrGroup {
    class Group : circlet.permissions.appAuth.RightOrGroup()
    class Right : circlet.permissions.appAuth.RightOrGroup()
}
