/*
 * Declares no members, so it serves only to mark the types that implement it.
 */
package circlet.m2.message

interface MessageEditingController
