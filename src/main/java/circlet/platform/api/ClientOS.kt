/*
 * Operating system value carried in ClientInfo.os, with its version stored as text in osVersion.
 */
package circlet.platform.api

enum class ClientOS {
    Other,
    Windows,
    MacOS,
    Linux,
    Android,
    iOS
}
