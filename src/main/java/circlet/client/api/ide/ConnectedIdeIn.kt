/*
 * Declares ConnectedIdeIn, an empty class that connect accepts as nullable input.
 */
package circlet.client.api.ide

class ConnectedIdeIn
