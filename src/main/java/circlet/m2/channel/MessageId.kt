package circlet.m2.channel

/**
 * A message is addressed by its item id.
 */
typealias MessageId = String
