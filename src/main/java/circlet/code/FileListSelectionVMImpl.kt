/*
 * Implements the file list selection interface without adding any members.
 */
package circlet.code

class FileListSelectionVMImpl<TFileContentPath> : FileListSelectionVM<TFileContentPath>
