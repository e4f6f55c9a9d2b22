package com.selberix.app.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Checks and requests the camera permission that the AR screens need.
 */
object CameraPermissionHelper {

    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED

    /** The answer arrives in the fragment's onRequestPermissionsResult with requestCode. */
    fun requestCameraPermission(fragment: Fragment, requestCode: Int) =
        fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
}
