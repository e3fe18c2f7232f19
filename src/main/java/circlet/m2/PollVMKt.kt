/*
 * Declares an empty class with no members or behaviour.
 */
package circlet.m2

class PollVMKt {
}
