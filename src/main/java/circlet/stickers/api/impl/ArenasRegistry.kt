package circlet.stickers.api.impl
