package circlet.m2.contacts2

/**
 * A request to select the contact with [key]; the other details are optional hints for showing it
 * before the contact is resolved.
 */
data class ContactStateRequestImpl(
    override val key: NonBlankString?,
    override val title: String? = null,
    override val isOpen: Boolean = false,
    override val avatarUrl: String? = null,
    override val subtitle: String? = null
) : ContactStateRequest
