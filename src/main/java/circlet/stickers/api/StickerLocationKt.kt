package circlet.stickers.api
