package circlet.m2.channel.reading

/**
 * Turns reader events into read marks for one message list.
 */
interface ReadingStrategy {
    suspend fun processEvent(event: ReaderEvent)
}
