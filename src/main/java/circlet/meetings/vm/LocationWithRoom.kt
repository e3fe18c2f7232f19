/*
 * Interface with no members of its own that extends IMeetingLocation.
 */
package circlet.meetings.vm

interface LocationWithRoom : IMeetingLocation
