/*
 * Retrofit callback for the profile-deletion request that reduces every outcome to one call of
 * completion(passwordIncorrect, error). A successful status first logs the device out through
 * application.onLogoutResponse() and then reports (false, null). A 422 reports (true, null) so the
 * caller can ask for the password again. Any other status, or a transport failure, reports false
 * with a readable error text.
 */
package com.talrenor.app

import android.util.Log
import com.google.gson.Gson
import com.talrenor.app.network.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SimpleRunApplicationDeleteMyProfileClosure(
    private val completion: (passwordIncorrect: Boolean, error: String?) -> Unit,
    private val application: SimpleRunApplication
) : Callback<BaseResponse> {

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        // A transport failure carries no status code, so the throwable's message (or its localized
        // message, or nothing) is appended to the fixed prefix, logged and passed on.
        val errorText = "Ошибка при удалении профиля: ${t.message ?: t.localizedMessage.orEmpty()}".also {
            Log.d("MY_TAG", it)
        }
        completion(false, errorText)
    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        if (response.isSuccessful) {
            // The profile is gone: the device leaves the logged-in state as after a logout
            application.onLogoutResponse()
            completion(false, null)
            return
        }

        // The server answers a wrong password with 422 (unprocessable entity)
        if (response.code() == 422) {
            completion(true, null)
            return
        }

        // The default text ends in the status code, for example 500. A parsable error body
        // replaces it with the server's message, or failing that its error field.
        var errorText = "Ошибка при удалении профиля: ${response.code()}"
        response.errorBody()?.let {
            try {
                val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                baseResponse?.let { baseResponse ->
                    errorText = baseResponse.message ?: baseResponse.error ?: errorText
                }
            } catch (e: Exception) {
                // A body that isn't valid JSON only gets logged, and the status-code text is kept.
                Log.d("MY_TAG", e.message ?: e.toString())
            }
        }
        completion(false, errorText)
    }
}
