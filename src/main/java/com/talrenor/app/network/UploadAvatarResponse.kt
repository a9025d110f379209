/*
 * Holds an optional Author value under the user field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Author

class UploadAvatarResponse(var user: Author?)
