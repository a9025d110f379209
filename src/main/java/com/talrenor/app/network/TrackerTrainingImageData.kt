/*
 * Holds a required image_id together with optional text and position values.
 */
package com.talrenor.app.network

class TrackerTrainingImageData(var image_id: Int, var text: String?, var position: Int?)
