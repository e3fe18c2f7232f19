/*
 * Two states of the file share-link action: picking a contact, composing a message.
 */
package circlet.code

sealed class FileShareLinkActionState {
    object SelectContactMenu : FileShareLinkActionState()
    object ComposeMessage : FileShareLinkActionState()
}
