/*
 * Lists known IDE kinds, each carrying the display name that reported IDE names are matched
 * against.
 */
package circlet.code.ide

enum class JetBrainsIdeType(val displayName: String) {
    IntelliJ("IntelliJ IDEA"),
    PhpStorm("PhpStorm"),
    PyCharm("PyCharm"),
    WebStorm("WebStorm"),
    Rider("Rider"),
    GoLand("GoLand"),
    CLion("CLion"),
    RubyMine("RubyMine"),
}
