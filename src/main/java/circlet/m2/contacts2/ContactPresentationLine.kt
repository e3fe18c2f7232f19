/*
 * Declares ContactPresentationLine as a body-less class with no supertype.
 */
package circlet.m2.contacts2

class ContactPresentationLine
