package circlet.m2.contacts2

/**
 * The reader list of each contact group by group id, so a group whose filter has not changed keeps
 * its list across group updates.
 */
class ReaderListCache {
    internal val readerLists: MutableMap<String, ChannelReaderList> = mutableMapOf()
}
