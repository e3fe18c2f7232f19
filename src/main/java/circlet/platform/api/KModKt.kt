package circlet.platform.api
