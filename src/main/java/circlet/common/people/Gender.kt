package circlet.common.people

/**
 * A profile's gender, as the profile record and the create-profile call carry it. No value is
 * named by the client's code, so none is declared.
 */
enum class Gender
