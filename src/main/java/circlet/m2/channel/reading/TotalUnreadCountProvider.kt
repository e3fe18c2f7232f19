/*
 * Declares an interface with no members for implementations to provide.
 */
package circlet.m2.channel.reading

interface TotalUnreadCountProvider
