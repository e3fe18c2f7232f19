/*
 * ChatGroup has no members, and constructing it throws NullPointerException from init.
 */
package circlet.m2.contacts3

class ChatGroup {
    init {
        throw NullPointerException()
    }
}
