/*
 * Declares an empty interface, implemented by every entry of the nodeReaders map.
 */
package circlet.collab.model

interface RichTextNodeJsonReader {


}
