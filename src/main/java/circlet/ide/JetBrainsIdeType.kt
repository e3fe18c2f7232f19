/*
 * Eight JetBrains IDE kinds, each with a display name; OnlineIde stores one as its type.
 */
package circlet.ide

enum class JetBrainsIdeType(val displayName: String) {
    IntelliJ("IntelliJ IDEA"),
    PhpStorm("PhpStorm"),
    PyCharm("PyCharm"),
    WebStorm("WebStorm"),
    Rider("Rider"),
    GoLand("GoLand"),
    CLion("CLion"),
    RubyMine("RubyMine");
}
