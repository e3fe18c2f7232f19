/*
 * Exception for a block that cannot be found, with its id in the message.
 */
package circlet.persistence

public class BlockNotFoundException(blockId: String) : Exception("Block with id=$blockId was not found")
