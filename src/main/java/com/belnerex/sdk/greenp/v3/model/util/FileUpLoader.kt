/*
 * Wraps a local file as a multipart form part named "file" for upload, returning null when the
 * file is missing or larger than ten mebibytes.
 */
package com.belnerex.sdk.greenp.v3.model.util

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FileUpLoader {
    companion object{

        private val MAX_FILE_SIZE_MB = 10 * 1024 * 1024 //10mb

        fun prepateFile(file: File): MultipartBody.Part?{
            var body : MultipartBody.Part? = null
            // For example, a 10,485,760-byte file passes, while one byte more yields null.
            if(file.exists() && file.length() <= MAX_FILE_SIZE_MB){
                val reqBody = RequestBody.create("application/json".toMediaTypeOrNull(), file)
                body = MultipartBody.Part.createFormData("file", file.name, reqBody)
            }
            return body
        }
    }


}
