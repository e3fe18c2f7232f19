/*
 * Describes link changes attached to a transaction; Tx holds optional arrays of added, removed and
 * mentioned links.
 */
package circlet.collab.api

import platform.common.ApiFlagAnnotation

public sealed class CollabLinks {

    public class Tx(
        public val added: Array<String>?,
        public val removed: Array<String>?,
        @ApiFlagAnnotation
        public val mentions: Array<String>?
    ) : CollabLinks() {

        public constructor() : this(null, null, null)

        override fun toString(): String {
            // contentToString prints "null" for a null array, so an instance built with the
            // no-argument constructor shows "added: null".
            return "links {added: ${added.contentToString()}, removed: ${removed.contentToString()}}\n" +
                    "mentions {added: ${mentions.contentToString()}}"
        }
    }
}
