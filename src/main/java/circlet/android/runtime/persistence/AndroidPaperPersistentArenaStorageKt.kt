package circlet.android.runtime.persistence

// arenas whose state is also kept in memory
val arenaPrefixes = listOf("m2-contacts")
