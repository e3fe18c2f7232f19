/*
 * Marker interface for a file list selection, generic over the content path type.
 */
package circlet.code

interface FileListSelectionVM<TFileContentPath>
