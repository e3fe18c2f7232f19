/*
 * Declares a class with no members, state or behavior.
 */
package circlet.profile

class ProfileEmailVm {
}
