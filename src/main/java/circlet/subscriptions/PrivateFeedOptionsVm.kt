/*
 * Declares PrivateFeedOptionsVm, a class with no members that the option handlers take as their
 * owner.
 */
package circlet.subscriptions

class PrivateFeedOptionsVm
