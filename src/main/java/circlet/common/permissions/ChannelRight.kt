/*
 * Marker subtype of Right that channel-level rights such as BrowseChannels implement.
 */
package circlet.common.permissions

interface ChannelRight : Right
