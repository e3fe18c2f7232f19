package circlet.platform.api

/**
 * A record that extends a record of type [T]; it lives in an [ExtArena] whose parent holds [T].
 */
interface ExtRecord<T : ARecord> : ARecord
