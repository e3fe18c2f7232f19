/*
 * Mapper for channel hits. It takes no constructor arguments and adds no members.
 */
package circlet.advancedSearch

class ChannelItemMapper : AdvancedSearchItemMapper
