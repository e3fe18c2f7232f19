/*
 * Options for listing files. The constant names are lowercase and are used exactly as written.
 */
package circlet.client.api

public enum class ListFilesOptions {
    recursive,
    directories,
    expandSingleChild,
    lastModified,
    ;
}
