@file:JvmName("ImageUtils")

package com.selberix.app.helpers

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/** Authority of the FileProvider declared in the manifest. */
private const val FILE_PROVIDER_AUTHORITY = "com.selberix.app.provider"

/** Longest side, in pixels, of a picture after compressImage. */
private const val MAX_IMAGE_SIDE = 1024

/** The file the last openCamera asked the camera to write. */
private var currentPhotoPath: String? = null

/**
 * Decodes the picture at path, halved until its longer side is at most MAX_IMAGE_SIDE; null when
 * the file is missing or not a picture.
 */
fun compressImage(path: String): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sampleSize = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_IMAGE_SIDE) sampleSize *= 2
    return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
}

/**
 * True when the camera and storage permissions are both granted; otherwise the missing ones are
 * requested for fragment with requestCode and false is returned.
 */
fun areCameraPermissionsGranted(fragment: Fragment, context: Context, requestCode: Int): Boolean {
    val missing = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        .filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
    if (missing.isEmpty()) return true
    fragment.requestPermissions(missing.toTypedArray(), requestCode)
    return false
}

/**
 * Asks a camera app to take a picture into a new file in the app's external pictures folder; the
 * result arrives in fragment's onActivityResult with requestCode, and getCurrentPhoto() gives the
 * file's path. Nothing happens when no camera app is there.
 */
fun openCamera(requestCode: Int, packageManager: PackageManager, context: Context, fragment: Fragment) {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    if (intent.resolveActivity(packageManager) == null) return
    val photo = File.createTempFile("profile_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    currentPhotoPath = photo.absolutePath
    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, photo))
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    fragment.startActivityForResult(intent, requestCode)
}

fun getCurrentPhoto(): String? = currentPhotoPath

/**
 * Asks a gallery app for a picture; its uri arrives in fragment's onActivityResult with
 * requestCode. Nothing happens when no gallery app is there.
 */
fun openGallery(requestCode: Int, packageManager: PackageManager, fragment: Fragment) {
    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    if (intent.resolveActivity(packageManager) != null) fragment.startActivityForResult(intent, requestCode)
}

/** The file path behind a file uri or a media store uri; null when it has none. */
fun getRealPathFromURI(uri: Uri, context: Context): String? {
    if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
    val column = MediaStore.Images.Media.DATA
    context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(column))
    }
    return null
}
