/*
 * Declares DownloadItemVm as a class with no constructor parameters, members or behavior.
 */
package circlet.electron

class DownloadItemVm
