/*
 * Stands in for the Wearable entry points under Robolectric so the phone's code talks to one fake
 * watch node. The node client reports that node as connected. The message client records each
 * message addressed to it in messages, and the data client records each put item's path and
 * decoded DataMap in dataItems, so tests read what the phone sent from these lists. Traffic the
 * other way is built with message and dataEvents and handed straight to the listener service. The
 * lists live in the companion object and outlast a test, so reset has to run before each test.
 */
package com.talrenor.app.legacy

import android.content.ContentValues
import android.content.Context
import android.net.Uri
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A watch paired with the phone (there is none on this machine): the Wearable clients the app gets are in-memory ones
 * that keep what the phone sends; [message] and [dataEvents] are what the watch sends to the phone's listener service.
 */
@Implements(Wearable::class)
class PairedWatch {
    companion object {
        /**
         * The single node id: the connected-node list, the source of built messages, the host of
         * built data item URIs and the recording check in sendMessage all use it.
         */
        const val NODE = "watch-1"
        /**
         * Path and payload of each message sent to NODE, in send order; tests search it by path
         * and take the last match.
         */
        val messages = mutableListOf<Pair<String, ByteArray?>>()
        /**
         * Path and DataMap of each data item the phone put, in put order.
         */
        val dataItems = mutableListOf<Pair<String, DataMap>>()

        /**
         * Clears both lists; without it a test would see an earlier test's traffic.
         */
        fun reset() { messages.clear(); dataItems.clear() }

        /**
         * A message from NODE with request id 0; data defaults to an empty array for commands that
         * carry no payload.
         */
        fun message(path: String, data: ByteArray = byteArrayOf()) = object : MessageEvent {
            override fun getPath() = path
            override fun getData() = data
            override fun getSourceNodeId() = NODE
            override fun getRequestId() = 0
        }

        /** Data items the watch put (no content, their paths are the commands), as the buffer the listener service gets. */
        fun dataEvents(vararg paths: String): DataEventBuffer {
            // The events go into the static list on WatchDataEvents, which the returned buffer
            // reads when it is iterated or counted. A later call replaces that list, so each
            // buffer has to be handled before the next dataEvents call.
            WatchDataEvents.pending = paths.map { path ->
                object : DataEvent {
                    override fun getType() = DataEvent.TYPE_CHANGED
                    override fun getDataItem(): DataItem = object : DataItem {
                        override fun getUri(): Uri = Uri.parse("wear://$NODE$path")
                        // No content: the item carries only its path.
                        override fun getData(): ByteArray? = null
                        override fun setData(data: ByteArray?): DataItem = this
                        override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
                        override fun freeze(): DataItem = this
                        override fun isDataValid() = true
                    }
                    override fun freeze(): DataEvent = this
                    override fun isDataValid() = true
                }
            }
            // Gets the JVM's Unsafe singleton by reflection; its allocateInstance creates a
            // WatchDataEvents without running any constructor.
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            // The buffer then works only through WatchDataEvents' overrides of iterator, getCount
            // and release, which read the pending list.
            return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, WatchDataEvents::class.java) as DataEventBuffer
        }

        @JvmStatic @Implementation
        fun getNodeClient(context: Context): NodeClient = object : NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            override fun getConnectedNodes(): Task<List<Node>> = Tasks.forResult(listOf(object : Node {
                override fun getId() = NODE
                override fun getDisplayName() = "Watch"
                override fun isNearby() = true
            }))
            override fun getCompanionPackageForNode(nodeId: String): Task<String> = throw UnsupportedOperationException()
            override fun getLocalNode(): Task<Node> = throw UnsupportedOperationException()
            override fun getNodeId(name: String): Task<String> = throw UnsupportedOperationException()
        }

        @JvmStatic @Implementation
        fun getMessageClient(context: Context): MessageClient = object : MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            // Only messages to NODE are recorded, but the task succeeds at once for any node, with
            // the list size as its result.
            override fun sendMessage(nodeId: String, path: String, data: ByteArray?): Task<Int> {
                if (nodeId == NODE) messages.add(path to data)
                return Tasks.forResult(messages.size)
            }
            override fun addListener(l: OnMessageReceivedListener): Task<Void> = throw UnsupportedOperationException()
            override fun addListener(l: OnMessageReceivedListener, uri: Uri, filter: Int): Task<Void> = throw UnsupportedOperationException()
            override fun addRpcService(s: RpcService, path: String): Task<Void> = throw UnsupportedOperationException()
            override fun addRpcService(s: RpcService, path: String, node: String): Task<Void> = throw UnsupportedOperationException()
            override fun removeListener(l: OnMessageReceivedListener): Task<Boolean> = throw UnsupportedOperationException()
            override fun removeRpcService(s: RpcService): Task<Boolean> = throw UnsupportedOperationException()
            override fun sendRequest(nodeId: String, path: String, data: ByteArray?): Task<ByteArray> = throw UnsupportedOperationException()
        }

        @JvmStatic @Implementation
        fun getDataClient(context: Context): DataClient = object : DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            // Keeps the item's path and the DataMap decoded from its bytes; a request with no path
            // or no data throws here.
            override fun putDataItem(request: PutDataRequest): Task<DataItem> {
                PairedWatch.dataItems.add(request.uri.path!! to DataMap.fromByteArray(request.data!!))
                // The item is already recorded, but the task fails at once, so anything the phone
                // chains on the put's result gets this exception.
                return Tasks.forException(UnsupportedOperationException("no data item read back"))
            }
            override fun addListener(l: OnDataChangedListener): Task<Void> = throw UnsupportedOperationException()
            override fun addListener(l: OnDataChangedListener, uri: Uri, filter: Int): Task<Void> = throw UnsupportedOperationException()
            override fun deleteDataItems(uri: Uri): Task<Int> = throw UnsupportedOperationException()
            override fun deleteDataItems(uri: Uri, filter: Int): Task<Int> = throw UnsupportedOperationException()
            override fun getDataItem(uri: Uri): Task<DataItem> = throw UnsupportedOperationException()
            override fun getDataItems(): Task<com.google.android.gms.wearable.DataItemBuffer> = throw UnsupportedOperationException()
            override fun getDataItems(uri: Uri): Task<com.google.android.gms.wearable.DataItemBuffer> = throw UnsupportedOperationException()
            override fun getDataItems(uri: Uri, filter: Int): Task<com.google.android.gms.wearable.DataItemBuffer> = throw UnsupportedOperationException()
            override fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> = throw UnsupportedOperationException()
            override fun getFdForAsset(asset: DataItemAsset): Task<GetFdForAssetResponse> = throw UnsupportedOperationException()
            override fun removeListener(l: OnDataChangedListener): Task<Boolean> = throw UnsupportedOperationException()
        }
    }
}
