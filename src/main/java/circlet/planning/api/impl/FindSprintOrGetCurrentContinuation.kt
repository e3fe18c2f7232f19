package circlet.planning.api.impl
