package com.talrenor.app.legacy;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The data events a paired watch sends, as the buffer WearableListenerService.onDataChanged gets. Play services' DataHolder
 * behind a real buffer fails the JVM's verifier, so instances are allocated without the constructor (PairedWatch.dataEvents).
 */
final class WatchDataEvents extends DataEventBuffer {
    /**
     * Filled by PairedWatch.dataEvents. It is static because instances never run a constructor or
     * instance initialisers.
     */
    static List<DataEvent> pending = new ArrayList<>();

    private WatchDataEvents() {
        // Never runs, because instances come from allocateInstance.
        super(null);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        // Iterates over a copy, so a later dataEvents call does not disturb an iteration in
        // progress.
        return new ArrayList<>(pending).iterator();
    }

    @Override
    public int getCount() {
        return pending.size();
    }

    /**
     * Nothing to release, since no DataHolder stands behind this buffer.
     */
    @Override
    public void release() {
    }
}
