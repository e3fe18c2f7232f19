/*
 * Lists three user kinds; nothing here gives them behaviour.
 */
package circlet.client.api.td

enum class RegisterNewUserType {
    Member,
    ExternalCollaborator,
    Guest
}
