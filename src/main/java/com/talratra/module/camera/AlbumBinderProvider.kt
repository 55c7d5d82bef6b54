/*
 * Builds a new AlbumViewBinder on each invocation and ties it to the given AlbumActivity. It
 * copies the activity's camera-tile and maximum-choice settings, then routes item taps to preview
 * or crop and selection changes to the confirm text.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
class AlbumBinderProvider(private val activity: AlbumActivity) : () -> AlbumViewBinder {

    override fun invoke(): AlbumViewBinder {
        val chatBinder = AlbumViewBinder(activity).also { binder ->

            AlbumActivity.applyShowCamera(activity, AlbumActivity.peekShowCamera(activity))

            binder.updateMaxNum(AlbumActivity.peekChooseNum(activity))

            binder.setAlbumItemClickListener { position ->
                val data = AlbumActivity.peekDatas(activity)[position]
                if (data is AlbumModel) {
                    // With crop on, the tapped picture's uri goes straight to cropping; otherwise
                    // preview opens at the same adapter position.
                    if (!AlbumActivity.peekCrop(activity)) {
                        AlbumActivity.callPreviewImages(activity, position)
                    } else {
                        AlbumActivity.callCropImage(activity, data.uriString)
                    }
                }
            }

            binder.setChooseClickListener {
                AlbumActivity.callUpdateConfirmText(activity, it)
            }
        }

        return chatBinder
    }
}
