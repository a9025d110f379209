package com.talrenor.app.wear

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.talrenor.app.DataLayerListenerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone paired with the watch (there is none on this machine). The Wearable clients the watch app gets are in-memory:
 * [sent] and [putData] keep what the watch sends; [message] and [data] deliver what the phone sends the way the Data Layer
 * does: to the app's listener service (DataLayerListenerService) and to the listeners the open screen added.
 */
@Implements(Wearable::class)
class PairedPhone {
    companion object {
        const val NODE = "phone-1"
        val sent = mutableListOf<String>()
        val putData = mutableListOf<Pair<String, DataMap>>()
        private val messageListeners = mutableListOf<MessageClient.OnMessageReceivedListener>()
        private val dataListeners = mutableListOf<DataClient.OnDataChangedListener>()

        fun reset() { sent.clear(); putData.clear(); messageListeners.clear(); dataListeners.clear() }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        fun message(path: String, data: String = "") {
            val event = object : MessageEvent {
                override fun getPath() = path
                override fun getData() = data.encodeToByteArray()
                override fun getSourceNodeId() = NODE
                override fun getRequestId() = 0
            }
            Robolectric.buildService(DataLayerListenerService::class.java).create().get().onMessageReceived(event)
            messageListeners.toList().forEach { it.onMessageReceived(event) }
            idle()
        }

        fun data(path: String, fill: DataMap.() -> Unit) {
            val bytes = DataMap().apply(fill).toByteArray()
            PhoneDataEvents.pending = listOf(object : DataEvent {
                override fun getType() = DataEvent.TYPE_CHANGED
                override fun getDataItem(): DataItem = item(path, bytes)
                override fun freeze(): DataEvent = this
                override fun isDataValid() = true
            })
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            val events = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, PhoneDataEvents::class.java) as DataEventBuffer
            Robolectric.buildService(DataLayerListenerService::class.java).create().get().onDataChanged(events)
            dataListeners.toList().forEach { it.onDataChanged(events) }
            idle()
        }

        private fun item(path: String, bytes: ByteArray?): DataItem = object : DataItem {
            override fun getUri(): Uri = Uri.parse("wear://$NODE$path")
            override fun getData(): ByteArray? = bytes
            override fun setData(data: ByteArray?): DataItem = this
            override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
            override fun freeze(): DataItem = this
            override fun isDataValid() = true
        }

        // the screens ask with themselves (Wearable's Activity overloads), the application and services with a Context
        @JvmStatic @Implementation fun getNodeClient(activity: Activity) = getNodeClient(activity as Context)
        @JvmStatic @Implementation fun getMessageClient(activity: Activity) = getMessageClient(activity as Context)
        @JvmStatic @Implementation fun getDataClient(activity: Activity) = getDataClient(activity as Context)

        @JvmStatic @Implementation
        fun getNodeClient(context: Context): NodeClient = object : NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            override fun getConnectedNodes(): Task<List<Node>> = Tasks.forResult(listOf(object : Node {
                override fun getId() = NODE
                override fun getDisplayName() = "Phone"
                override fun isNearby() = true
            }))
            override fun getCompanionPackageForNode(nodeId: String): Task<String> = throw UnsupportedOperationException()
            override fun getLocalNode(): Task<Node> = throw UnsupportedOperationException()
            override fun getNodeId(name: String): Task<String> = throw UnsupportedOperationException()
        }

        @JvmStatic @Implementation
        fun getMessageClient(context: Context): MessageClient = object : MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            override fun sendMessage(nodeId: String, path: String, data: ByteArray?): Task<Int> {
                if (nodeId == NODE) sent.add(path)
                return Tasks.forResult(sent.size)
            }
            override fun addListener(l: OnMessageReceivedListener): Task<Void> { messageListeners.add(l); return Tasks.forResult(null) }
            override fun removeListener(l: OnMessageReceivedListener): Task<Boolean> = Tasks.forResult(messageListeners.remove(l))
            override fun addListener(l: OnMessageReceivedListener, uri: Uri, filter: Int): Task<Void> = throw UnsupportedOperationException()
            override fun addRpcService(s: RpcService, path: String): Task<Void> = throw UnsupportedOperationException()
            override fun addRpcService(s: RpcService, path: String, node: String): Task<Void> = throw UnsupportedOperationException()
            override fun removeRpcService(s: RpcService): Task<Boolean> = throw UnsupportedOperationException()
            override fun sendRequest(nodeId: String, path: String, data: ByteArray?): Task<ByteArray> = throw UnsupportedOperationException()
        }

        @JvmStatic @Implementation
        fun getDataClient(context: Context): DataClient = object : DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            override fun putDataItem(request: PutDataRequest): Task<DataItem> {
                putData.add(request.uri.path!! to DataMap.fromByteArray(request.data!!))
                return Tasks.forResult(item(request.uri.path!!, request.data))
            }
            override fun addListener(l: OnDataChangedListener): Task<Void> { dataListeners.add(l); return Tasks.forResult(null) }
            override fun removeListener(l: OnDataChangedListener): Task<Boolean> = Tasks.forResult(dataListeners.remove(l))
            override fun addListener(l: OnDataChangedListener, uri: Uri, filter: Int): Task<Void> = throw UnsupportedOperationException()
            override fun deleteDataItems(uri: Uri): Task<Int> = throw UnsupportedOperationException()
            override fun deleteDataItems(uri: Uri, filter: Int): Task<Int> = throw UnsupportedOperationException()
            override fun getDataItem(uri: Uri): Task<DataItem> = throw UnsupportedOperationException()
            override fun getDataItems(): Task<com.google.android.gms.wearable.DataItemBuffer> = throw UnsupportedOperationException()
            override fun getDataItems(uri: Uri): Task<com.google.android.gms.wearable.DataItemBuffer> = throw UnsupportedOperationException()
            override fun getDataItems(uri: Uri, filter: Int): Task<com.google.android.gms.wearable.DataItemBuffer> = throw UnsupportedOperationException()
            override fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> = throw UnsupportedOperationException()
            override fun getFdForAsset(asset: DataItemAsset): Task<GetFdForAssetResponse> = throw UnsupportedOperationException()
        }
    }
}
