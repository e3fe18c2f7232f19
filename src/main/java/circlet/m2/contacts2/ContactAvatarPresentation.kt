/*
 * Class declared with no members or constructor parameters.
 */
package circlet.m2.contacts2

class ContactAvatarPresentation
