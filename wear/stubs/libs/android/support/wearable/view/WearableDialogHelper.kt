// Stand-in for android.support.wearable.view.WearableDialogHelper (com.google.android.support:wearable, not served by
// the Maven registry): its DialogBuilder, an alert dialog builder for the watch (title, message, two buttons, show).
package android.support.wearable.view

import android.app.AlertDialog
import android.content.Context

class WearableDialogHelper {
    class DialogBuilder(context: Context) : AlertDialog.Builder(context)
}
