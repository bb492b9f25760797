// Stand-in for androidx.localbroadcastmanager, which no registry reachable here serves.
package androidx.localbroadcastmanager.content;

import android.content.Context;
import android.content.Intent;

/**
 * Hands each intent to the application context's sendBroadcast, limited to the app's own package,
 * so receivers registered on the app's context get it.
 */
public final class LocalBroadcastManager {

    private final Context context;

    private LocalBroadcastManager(final Context context) {
        this.context = context;
    }

    public static LocalBroadcastManager getInstance(final Context context) {
        return new LocalBroadcastManager(context.getApplicationContext());
    }

    public boolean sendBroadcast(final Intent intent) {
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
        // Always true here; androidx returns false when no registered receiver matches the intent.
        return true;
    }
}
