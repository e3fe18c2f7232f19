package circlet.m2.contacts2

/**
 * Internal type with no fields that serves as the presented form of a contact.
 */
internal class ContactPresentation()
