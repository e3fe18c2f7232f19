/*
 * IDE value carried in ClientInfo.ide, with its version stored as text in ideVersion.
 */
package circlet.platform.api

enum class ClientIDE {
    Other,
    AppCode,
    AndroidStudio,
    CLion,
    DataGrip,
    DataSpell,
    GoLand,
    IDEACommunity,
    IDEAEdu,
    IDEAUltimate,
    MPS,
    PhpStorm,
    PyCharmCommunity,
    PyCharmEdu,
    PyCharmProfessional,
    RubyMine,
    WebStorm
}
