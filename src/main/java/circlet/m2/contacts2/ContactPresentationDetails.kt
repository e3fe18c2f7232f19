/*
 * An empty interface, so implementers share this type without having to provide any members.
 */
package circlet.m2.contacts2

interface ContactPresentationDetails
