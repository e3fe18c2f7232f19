package circlet.m2.channel.reading

/**
 * What a reading strategy is told to do: mark messages read, or reload a contact.
 */
abstract class ReaderEvent

/**
 * The messages seen so far span from firstMessageTime to lastMessageTime.
 */
class Read(val lastMessageTime: Long, val firstMessageTime: Long) : ReaderEvent()
