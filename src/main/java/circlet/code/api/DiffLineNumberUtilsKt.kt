package circlet.code.api
