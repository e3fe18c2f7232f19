/*
 * Declares an empty class with no state or members.
 */
package circlet.meetings.vm

class EventConflictInstance
