/*
 * Handles Firebase Cloud Messaging pushes and keeps this device's push registration matched to the
 * login state. Each incoming message is rebroadcast locally with its data pairs as extras, and it
 * is also shown as a grouped notification that opens StartActivity with the same extras. Token
 * handling starts in onNewToken or getFcmToken and passes through onFcmTokenReceived. That method
 * compares the token with Settings.fcmToken, picks topics by whether Settings.userToken is set,
 * and calls sendFcmTokenToServer. Settings.fcmTokenSended records whether the server has accepted
 * the token, so a later token check with the same token can retry.
 */
package com.talrenor.app.services

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.StartActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API
import com.talrenor.app.network.AddFcmTokenResponse
import com.talrenor.app.network.FcmTokenRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.random.Random

class MessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Action of the local broadcast sent for every received message.
         */
        const val KEY_MESSAGE_RECEIVED = "on_message_received"
        /**
         * Data key whose value, when it equals "true" ignoring case, gives a low-priority
         * notification without sound. Any other value, or no value, gives a normal one.
         */
        const val KEY_SILENT = "silent"

        const val KEY_TYPE = "type"
        const val KEY_PROMO_ID = "promo_id"
        const val KEY_HELLO_SCREEN_ID = "hello_screen_id"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"

        // FCM Topics
        var FCM_TOPIC_ALL = "apps-simplerun-all-android"
        /**
         * The topic names are vars and are read each time the subscribe methods run, so a
         * reassignment affects the next subscription.
         */
        var FCM_TOPIC_NO_LOGIN = "apps-simplerun-nologin-android"
        var FCM_TOPIC_LOGIN = "apps-simplerun-login-android"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data

        // Receivers registered with LocalBroadcastManager for KEY_MESSAGE_RECEIVED get every data
        // pair as a String extra.
        val intent = Intent()
        intent.action = KEY_MESSAGE_RECEIVED
        for (item in data) {
            intent.putExtra(item.key, item.value)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        // Example: "TRUE" gives true, while "yes", "1" or a missing key give false.
        val isSilent = data[KEY_SILENT]?.toBoolean() ?: false

        val intent2 = Intent(this, StartActivity::class.java)
        // With SINGLE_TOP, a StartActivity already at the top of its task receives the extras in
        // onNewIntent instead of a new instance being created.
        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        for (item in data) {
            intent2.putExtra(item.key, item.value)
        }
        // A notification is posted even for silent messages; the silent flag only lowers its
        // priority and turns off its sound.
        sendNotification(intent2, remoteMessage, isSilent)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("MY_TAG", "Новый FCM токен: $token")
        // A fresh token goes through the same comparison as a fetched one, so an unchanged token
        // does no topic work.
        onFcmTokenReceived(token)
    }

    /**
     * Posts two notifications in a group keyed by the channel id: one for this message, and a
     * group summary that always uses id 0.
     */
    private fun sendNotification(intent: Intent, remoteMessage: RemoteMessage, isSilent: Boolean) {
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Using the current time as the request code gives each message its own
                // PendingIntent, so a later message's extras don't overwrite an earlier one's.
                // Below Android 12, ONE_SHOT also lets it fire only once.
                PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getActivity(this,System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE)
            }

        val notificationManagerCompat = NotificationManagerCompat.from(this)

        // A title in the data payload wins over the notification payload's title; if both are
        // missing, the title is null.
        val title: String? = remoteMessage.data[KEY_TITLE] ?: remoteMessage.notification?.title
        val text: String? = remoteMessage.data[KEY_BODY] ?: remoteMessage.notification?.body

        val channelId: String = getString(R.string.default_notification_channel_id)
        // Seeded with the current time, so nextInt(1000) gives an id from 0 to 999.
        val notificationId: Int = Random(System.currentTimeMillis()).nextInt(1000)

        val smallIcon = R.drawable.ic_notification
        val priority: Int = if (isSilent) NotificationCompat.PRIORITY_LOW else NotificationCompat.PRIORITY_DEFAULT
        // -1 is DEFAULT_ALL (sound, vibration and lights). A silent message keeps only lights and
        // vibration, and setSilent further suppresses alerting.
        val defaults = if (isSilent) NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_VIBRATE else -1

        // The same big-text style is used on both notifications so that long bodies can expand.
        val summaryStyle: NotificationCompat.Style = NotificationCompat.BigTextStyle()
            .setBigContentTitle(title)
            .bigText(text)
            .setSummaryText("")

        // The summary has no content intent and no defaults; it exists only to group the child
        // notifications under the channel id.
        val summaryNotificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(text)
            .setGroupSummary(true) // Помечаем, что это суммарное уведомление
            .setGroup(channelId) // Устанавливаем групповой идентификатор
            .setAutoCancel(true)
            .setPriority(priority)
            .setStyle(summaryStyle)
            .setSilent(isSilent)

        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(text)
            .setColor(ContextCompat.getColor(this, R.color.yellow_color))
            .setAutoCancel(true) // Авто закрытие уведомления
            .setDefaults(defaults) // Дефолтный звук и вибрация
            .setContentIntent(pendingIntent)
            .setGroup(channelId)
            .setPriority(priority)
            .setStyle(summaryStyle)
            .setSilent(isSilent)

        // Channels exist only from Android 8. Creating a channel whose id already exists does not
        // change its importance or sound, so the settings chosen for the first message keep
        // applying to later ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance: Int = if (isSilent) NotificationManager.IMPORTANCE_LOW else NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                channelId,
                getString(R.string.default_notification_channel_name),
                importance
            )

            // Отключение звука для тихого уведомления
            if (isSilent) {
                channel.setSound(null, null)
            }

            notificationManagerCompat.createNotificationChannel(channel)
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManagerCompat.notify(notificationId, notificationBuilder.build())
            // The summary is posted after the child and always at id 0, so each message replaces
            // it instead of adding another.
            notificationManagerCompat.notify(0, summaryNotificationBuilder.build())
        }
    }

    /**
     * Fetches the token asynchronously. On failure it only re-sends the stored Settings.fcmToken
     * to the server, with no topic changes, and does nothing if no token is stored.
     */
    fun getFcmToken() {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                Log.d("MY_TAG", "Получен FCM токен: $token")
                onFcmTokenReceived(token)
            }
            .addOnFailureListener { e ->
                Log.d("MY_TAG", "Ошибка при получении FCM токена", e)
                val token = Settings.fcmToken
                token?.let { sendFcmTokenToServer(it) }
            }
    }

    fun sendFcmTokenToServer(token: String) {
        // The flag is cleared before the request, so a failed or unanswered call leaves it false
        // and a later onFcmTokenReceived with the same token will retry.
        Settings.fcmTokenSended = false

        val fcmTokenRequest = FcmTokenRequest(token)
        API.create().addFcmToken(fcmTokenRequest).enqueue(object : Callback<AddFcmTokenResponse> {
            override fun onFailure(call: Call<AddFcmTokenResponse>, t: Throwable) {
                Settings.fcmTokenSended = false
                Log.d("MY_TAG", t.localizedMessage ?: t.message ?: "")
            }
            override fun onResponse(call: Call<AddFcmTokenResponse>, response: Response<AddFcmTokenResponse>) {
                // A null body, such as an error HTTP status, leaves the flag false.
                val data: AddFcmTokenResponse? = response.body()
                if (data != null) {
                    data.token?.let {
                        // Успешно добавлен или обновлен
                        Settings.fcmTokenSended = true
                        Log.d("MY_TAG", "FCM токен успешно добавлен")
                    }
                    // The error is checked after the token, so a response carrying both ends with
                    // the exist value. exist set to true counts as sent; null counts as not sent.
                    data.error?.let {
                        // Ошибка при добавлении
                        Settings.fcmTokenSended = data.exist ?: false
                        Log.d("MY_TAG", "Ошибка при добавлении FCM токена: $it")
                    }
                }
            }
        })
    }

    /**
     * Example: the stored token equals the new one, the user is logged in and the flag is false,
     * so the code subscribes to the login topic and sends the token again. If the flag is true or
     * the user is logged out, nothing happens. A different token is stored first, the all-users
     * topic is subscribed, and then either the login path or the no-login path runs.
     */
    private fun onFcmTokenReceived(token: String) {
        if (Settings.fcmToken == token) {
            // FCM токен не менялся в настройках
            val userToken = Settings.userToken
            if (!userToken.isNullOrEmpty() && !Settings.fcmTokenSended) {
                // пользователь зарегистрирован
                // и данные по нотификации еще не сохранены на сервере
                subscribeToLoginTopic()
                sendFcmTokenToServer(token)
                return
            }
            return
        }

        // обновить токен в настройках
        Settings.fcmToken = token

        // подписаться на общую тему
        subscribeToTopic(FCM_TOPIC_ALL)

        val userToken = Settings.userToken
        if (!userToken.isNullOrEmpty()) {
            // пользователь зарегистрирован
            subscribeToLoginTopic()

            sendFcmTokenToServer(token)
        } else {
            subscribeToNoLoginTopic()
        }
    }

    private fun subscribeToTopic(topic: String) {
        // Failures are logged and shown as a long toast through the application instance, not this
        // service.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnSuccessListener { Log.d("MY_TAG", "Успешная подписка на топик: $topic") }
            .addOnFailureListener { e ->
                Log.d("MY_TAG", e.localizedMessage ?: e.message ?: "")
                Toast.makeText(SimpleRunApplication.instance, e.localizedMessage, Toast.LENGTH_LONG).show()
            }
    }

    private fun unsubscribeFromTopic(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnSuccessListener { Log.d("MY_TAG", "Успешная отписка от топика: $topic") }
            .addOnFailureListener { e ->
                Log.d("MY_TAG", e.localizedMessage ?: e.message ?: "")
                Toast.makeText(SimpleRunApplication.instance, e.localizedMessage, Toast.LENGTH_LONG).show()
            }
    }

    fun subscribeToLoginTopic() {
        // The subscribe and unsubscribe calls run independently, and each logs its own result. A
        // failure in one does not undo the other.
        subscribeToTopic(FCM_TOPIC_LOGIN)
        unsubscribeFromTopic(FCM_TOPIC_NO_LOGIN)
    }

    fun subscribeToNoLoginTopic() {
        subscribeToTopic(FCM_TOPIC_NO_LOGIN)
        unsubscribeFromTopic(FCM_TOPIC_LOGIN)
    }
}
