package circlet.code.api.compat.impl.tombstones

import circlet.platform.api.CallContext

// Factories of placeholder records, each called with arena id, record id and call context
internal val arenaTombstones = listOf<(String, String, CallContext) -> Any>(
    ArenaTombstone1(),
    ArenaTombstone2(),
    ArenaTombstone3(),
    ArenaTombstone4(),
    ArenaTombstone5(),
    ArenaTombstone6(),
    ArenaTombstone7(),
    ArenaTombstone8(),
    ArenaTombstone9(),
    ArenaTombstone10(),
    ArenaTombstone11(),
    ArenaTombstone12(),
    ArenaTombstone13(),
    ArenaTombstone14(),
    ArenaTombstone15(),
    ArenaTombstone16(),
    ArenaTombstone17(),
    ArenaTombstone18(),
    ArenaTombstone19(),
    ArenaTombstone20()
)
