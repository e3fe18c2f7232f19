/*
 * An Arena that also exposes another Arena of any record type as parent.
 */
package circlet.platform.api

interface ExtArena<T : ARecord> : Arena<T> {
    val parent: Arena<*>
}
