/*
 * Declares MeetingConflictInstance, a class with no members or supertype.
 */
package circlet.meetings.vm

class MeetingConflictInstance
