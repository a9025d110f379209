package com.talrenor.app.wear;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The data events the paired phone sends, as the buffer a DataClient listener or WearableListenerService.onDataChanged gets.
 * Play services' DataHolder behind a real buffer fails the JVM's verifier, so instances are allocated without the
 * constructor (PairedPhone.putDataItem).
 */
final class PhoneDataEvents extends DataEventBuffer {
    /**
     * Shared by every instance, so events queued here reach whichever buffer a listener is handed.
     */
    static List<DataEvent> pending = new ArrayList<>();

    private PhoneDataEvents() {
        super(null);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        // Iterates a copy, so a listener that changes pending mid-loop cannot break the iteration.
        return new ArrayList<>(pending).iterator();
    }

    @Override
    public int getCount() {
        return pending.size();
    }

    @Override
    public void release() {
    }
}
