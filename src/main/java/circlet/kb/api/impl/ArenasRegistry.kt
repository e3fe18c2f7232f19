package circlet.kb.api.impl
