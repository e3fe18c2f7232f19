/*
 * The operating system families OSCurrent can report, with Other as the fallback.
 */
package libraries.io

enum class OSType {
    Linux, Windows, Mac, Other
}
