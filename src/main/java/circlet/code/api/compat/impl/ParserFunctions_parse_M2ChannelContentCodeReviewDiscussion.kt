package circlet.code.api.compat.impl
