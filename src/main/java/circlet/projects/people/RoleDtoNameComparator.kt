package circlet.projects.people

import circlet.client.api.RoleDTO

/**
 * Orders roles by name through compareValues, which sorts null names first.
 */
class RoleDtoNameComparator : Comparator<RoleDTO> {
    override fun compare(a: RoleDTO, b: RoleDTO): Int {
        return compareValues(a.name, b.name)
    }
}
