// Stand-in for com.abedelazizshe.lightcompressorlibrary.CompressionListener (LightCompressor, not served by the
// Maven registry): progress and outcome of VideoCompressor.start.
package com.abedelazizshe.lightcompressorlibrary

interface CompressionListener {
    fun onStart()
    fun onProgress(percent: Float)
    fun onSuccess()
    fun onFailure(failureMessage: String)
    fun onCancelled()
}
