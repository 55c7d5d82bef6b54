/*
 * What a media pick accepts, and where it picks from.
 */
package com.torveria.duapp.modules.rn.modules.media

enum class MiniMediaType { IMAGE, VIDEO, IMAGE_VIDEO }

enum class MiniSourceType { ALBUM, CAMERA, ALBUM_CAMERA }
