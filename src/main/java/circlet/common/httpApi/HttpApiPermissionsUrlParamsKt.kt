package circlet.common.httpApi
