/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package circlet.ide

interface OnlineIdesVM
