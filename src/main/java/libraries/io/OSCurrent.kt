/*
 * Detects the operating system by lower-casing the os.name property and matching substrings: Linux
 * or Unix first, then Windows, then Mac, else Other.
 */
package libraries.io

import java.util.Locale

internal class OSCurrent : () -> OSType {
    companion object {
        val instance = OSCurrent()
    }

    override fun invoke(): OSType {
        val os = System.getProperty("os.name").lowercase(Locale.getDefault())
        if (os.contains("linux") || os.contains("unix")) {
            return OSType.Linux
        }

        if (os.contains("windows")) {
            return OSType.Windows
        }

        // For example "Mac OS X" lower-cases to "mac os x" and matches here.
        if (os.contains("mac") || os.contains("os x")) {
            return OSType.Mac
        }

        return OSType.Other
    }
}
