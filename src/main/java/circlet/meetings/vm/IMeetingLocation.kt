/*
 * Empty interface with no members. LocationWithRoom extends it.
 */
package circlet.meetings.vm

interface IMeetingLocation {
}
