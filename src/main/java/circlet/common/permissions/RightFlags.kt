/*
 * Names the markers that a right's flags set can hold; each right above combines several of them.
 */
package circlet.common.permissions

enum class RightFlags {
    Member,
    Collaborator,
    Guest,
    App,
    Implicit
}
