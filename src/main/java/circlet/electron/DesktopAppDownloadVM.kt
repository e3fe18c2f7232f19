/*
 * Declares DesktopAppDownloadVM as a class with no constructor parameters, members or behavior.
 */
package circlet.electron

class DesktopAppDownloadVM
