package circlet.platform.api.serialization
