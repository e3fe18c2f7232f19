/*
 * A list of ref strings together with a first and last sequence number.
 */
package circlet.platform.api

public class ResolveSequence(
    val firstSeq : Long,
    val lastSeq : Long,
    val refs: List<String>
)
