package cn.belnoro.android.oaid.vendor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.belnoro.android.utils.GELog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Hands the binder of a bound vendor id service to the provider waiting on queue. The binder
 * arrives on the main thread, so providers must wait for it from another thread.
 */
class OaidServiceConnection implements ServiceConnection {

    static final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

    /** Waits up to 5 s for a bound service's binder; null when it never connects. */
    static IBinder awaitBinder() throws InterruptedException {
        return queue.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            queue.put(service);
        } catch (InterruptedException e) {
            GELog.e("GE.OAIDFactory", e.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
