/*
 * Lists the three profile kinds: Member, Collaborator and Guest.
 */
package circlet.common.extensions

enum class ProfileKind {
    Member,
    Collaborator,
    Guest
}
