package app.sdk.image

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility

import java.io.File
import java.io.FileNotFoundException

object StagingUploader {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageUri(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?,
    ): GraphRequest {
        val imagePath = imageUri.path
        return when {
            // A file Uri with a null path fails this check, is not a content Uri either, and so
            // reaches the exception branch.
            Utility.isFileUri(imageUri) && imagePath != null ->
                stageFile(accessToken, File(imagePath), callback)
            Utility.isContentUri(imageUri) -> GraphRequest(
                accessToken,
                "me/staging_resources",
                Bundle(1).apply {
                    // The MIME type is always image/png, whatever the image's real format.
                    putParcelable(
                        "file",
                        GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
                    )
                },
                HttpMethod.POST,
                callback
            )
            else -> throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageFile(
        accessToken: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?,
    ): GraphRequest {
        // Throws FileNotFoundException when the file can't be opened, hence the @Throws
        // declaration. The descriptor passes to the request and is not closed here.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val parcelable =
            GraphRequest.ParcelableResourceWithMimeType<ParcelFileDescriptor>(descriptor, "image/png")
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            Bundle(1).apply {
                putParcelable("file", parcelable)
            },
            HttpMethod.POST,
            callback
        )
    }
}
