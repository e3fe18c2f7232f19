/*
 * Declares ConnectIdeResponse, a class with no properties or members.
 */
package circlet.client.api.ide

class ConnectIdeResponse
