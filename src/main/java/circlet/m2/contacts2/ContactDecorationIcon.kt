/*
 * Implements ContactPresentationDetails without adding any members.
 */
package circlet.m2.contacts2

class ContactDecorationIcon : ContactPresentationDetails
