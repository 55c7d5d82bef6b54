package com.torveria.duapp.modules.rn

/** How a mini program was opened: from a link, or from another mini program. */
enum class OpenWay { Url, OtherMini }
