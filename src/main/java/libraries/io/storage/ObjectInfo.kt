/*
 * Describes a stored object by its storage path and its name.
 */
package libraries.io.storage

public interface ObjectInfo {

    public val path: String
    public val name: String

}
