/*
 * Pairs a right descriptor with a selected flag, both taken as constructor parameters.
 */
package circlet.permissions.rightsList

import circlet.client.api.RightDescriptorDTO

class RightDescriptorDTOWithState(dto: RightDescriptorDTO,
                                  selected: Boolean)
