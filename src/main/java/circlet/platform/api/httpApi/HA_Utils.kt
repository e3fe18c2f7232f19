package circlet.platform.api.httpApi
