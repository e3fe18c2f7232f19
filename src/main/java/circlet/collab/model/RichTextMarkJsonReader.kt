/*
 * Declares an empty interface, implemented by the five entries of markReaders.
 */
package circlet.collab.model

interface RichTextMarkJsonReader {


}
