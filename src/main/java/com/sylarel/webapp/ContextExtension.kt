/*
 * Context extensions that copy the content behind a Uri into a new temp file in the app's internal
 * files directory, and that turn files into FileProvider content Uris under the authority
 * packageName + ".provider". provideFileFromUri gets an extension from the Uri's MIME type, tests
 * it with isVideoFile and isImageFile to pick a VID_, IMG_ or FILE_ name, then streams the input
 * into that file.
 */
package com.sylarel.webapp

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import java.io.File
import java.io.IOException

fun Context.createImageMediaFile(extension: String): File {
    val storageDir: File? = filesDir
    // createTempFile puts random digits between prefix and suffix, so "png" gives a name like
    // IMG_<millis>_<random>.png.
    return File.createTempFile("IMG_${System.currentTimeMillis()}_", ".$extension", storageDir)
}

fun Context.provideFileFromUri(uri: Uri?): File? {
    uri?.let {
        // An unknown MIME type becomes "", which falls through to createFile and a name ending in
        // a bare dot.
        val extension = getExtension(uri) ?: ""
        try {
            val inputStream = contentResolver.openInputStream(uri)
            // If openInputStream returns null the whole chain is null and null is returned; use
            // closes the input stream after copying.
            val file = inputStream?.use {
                when {
                    extension.isVideoFile() -> createVideoMediaFile(extension)
                    extension.isImageFile() -> createImageMediaFile(extension)
                    else -> createFile(extension)
                }?.also { file ->
                    file.outputStream().use { output -> it.copyTo(output) }
                }
            }
            return file
        } catch (e: Exception) {
            return null
        }
    }
    return null
}

fun Context.provideUriFromFile(file: File): Uri {
    // getUriForFile throws IllegalArgumentException for a file outside the provider's configured
    // paths; unlike getFileProviderUri, this is not caught.
    return FileProvider.getUriForFile(this, this.applicationContext?.packageName + ".provider", file)
}

@Throws(IOException::class)
fun Context.createFile(extension: String): File {
    val storageDir: File? = filesDir
    return File.createTempFile("FILE_${System.currentTimeMillis()}_", ".$extension", storageDir)
}

fun Context.getExtension(uri: Uri): String? {
    val mime = MimeTypeMap.getSingleton()
    return mime.getExtensionFromMimeType(contentResolver.getType(uri))
}

fun String.isVideoFile(): Boolean {
    val videoList = arrayListOf("mp4", "mkv", "avi", "flv", "wmv", "mov")
    // Comparison ignores case, so "MP4" counts as video.
    return videoList.any { this.equals(it, true) }
}

fun String.isImageFile(): Boolean {
    val imageList = arrayListOf("jpg", "jpeg", "png")
    return imageList.any { this.equals(it, true) }
}

fun Context.createVideoMediaFile(extension: String): File {
    val storageDir: File? = filesDir
    return File.createTempFile("VID_${System.currentTimeMillis()}_", ".$extension", storageDir)
}

/**
 * Returns null when the context, its application context or the file is null, or when
 * getUriForFile throws.
 */
fun Context?.getFileProviderUri(file: File?): Uri? {
    var uri : Uri? = null
    try {
        this?.let { mContext ->
            mContext.applicationContext?.let { mAppContext ->
                file?.let { selectedFile ->
                    uri = FileProvider.getUriForFile(
                        mAppContext, mContext.applicationContext.getPackageName() + ".provider", selectedFile
                    )
                }

            }
        }
    } catch (exc: Exception) {
        exc.printStackTrace()
    }
    return uri
}
