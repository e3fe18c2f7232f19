package circlet.code.api.impl
