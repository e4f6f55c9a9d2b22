/*
 * Reports which of two options, camera or gallery, was chosen.
 */
package com.selberix.app.dialoges

interface AddPhotoSelectedItemListener {

    fun onCameraOptionSelected()
    fun onGalleryOptionSelected()


}
