/*
 * Bundles several unrelated background actions into one Runnable: the integer kind picks which
 * branch run() executes, and the untyped fields first, second and third carry that branch's
 * inputs. The branches toggle WorkManager constraint-proxy receivers, relay work results and start
 * work for WorkManager components, apply button additions and removals to a game view, post a
 * stored error log to a report server, and send session or prewarm requests over bound service
 * connections. Each branch casts the fields to the types it expects, so a task must be built with
 * a kind and field contents that match. The error-report branch writes its response into second
 * and then posts a follow-up task holding this object to the main thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;

// Runs one of several small tasks; kind selects which one run() performs.
public final class BackgroundTask implements Runnable {
    /**
     * Inputs whose types depend on kind. The constructors take them in different argument orders,
     * so the caller's order must match what run() casts for that kind.
     */
    public Object first;
    public final int kind;
    public Object second;
    public Object third;

    /**
     * Stores all three inputs in the order kind, first, second, third; the boolean parameter is
     * not stored.
     */
    public BackgroundTask(int kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves first, second and third null, so it only suits a kind whose inputs are assigned
     * afterwards through the public fields.
     */
    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    /**
     * Takes second and third before first, unlike the other three-value constructor.
     */
    public BackgroundTask(Object second, Object third, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Sets up the error-report branch (kind 4) with the game view whose activity's files directory
     * holds the log.
     */
    public BackgroundTask(BaseGameView first) {
        this.kind = 4;
        this.first = first;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind from 13 upward, or a negative one, falls through to the default prewarm branch.
        switch (this.kind) {
            case 0:
                // first is the pending broadcast result, second the received intent and third the
                // context.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.first;
                Context context = (Context) this.third;
                Intent intent = (Intent) this.second;
                try {
                    // A missing extra reads as false, so its proxy component is disabled rather
                    // than left as it was.
                    boolean batteryNotLowEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryChargingEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLowEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkStateEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    WorkLibraryLogger.get().debug(ConstraintProxyUpdateReceiver.a, "Updating proxies: BatteryNotLowProxy enabled (" + batteryNotLowEnabled + "), BatteryChargingProxy enabled (" + batteryChargingEnabled + "), StorageNotLowProxy (" + storageNotLowEnabled + "), NetworkStateProxy enabled (" + networkStateEnabled + ")");
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLowEnabled);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryChargingEnabled);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLowEnabled);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkStateEnabled);
                    return;
                } finally {
                    // finish() runs even if an enable call throws, so the broadcast's pending
                    // result is always released.
                    pendingResult.finish();
                }
            case 1:
                boolean rescheduled;
                try {
                    // Blocks until the future in first completes and reads its Boolean as the
                    // reschedule flag.
                    rescheduled = (Boolean) ((SettableFuture) this.first).get();
                } catch (InterruptedException | ExecutionException ignored) {
                    // An interrupted wait or a failed future counts as needing a reschedule, so
                    // the listener in second is told true for the id in third.
                    rescheduled = true;
                }
                ((ExecutionListener) this.second).onExecuted((String) this.third, rescheduled);
                return;
            case 2:
                // value stays null when the call throws, and the reply is still posted with that
                // null.
                Object value = null;
                try {
                    value = ((ValueCallable) this.second).call();
                } catch (Exception ignored) {
                }
                ((Handler) this.first).post(new ReplyTask((ValueConsumer) this.third, false, value, 11));
                return;
            case 3:
                // third holds the buttons to remove and second the buttons to add; additions are
                // applied before removals.
                ObjectList removedButtons = (ObjectList) this.third;
                List<Button> removedList = removedButtons.items;
                BaseGameView baseGameView = (BaseGameView) this.first;
                ObjectList addedButtons = (ObjectList) this.second;
                List<Button> addedList = addedButtons.items;
                // Empty lists skip their loops entirely.
                if (addedList.size() != 0) {
                    // Walks backwards and skips null entries. Each added button (second) goes
                    // through addSprite, which moves it to the end of the view's sprites.
                    for (int i = addedList.size() - 1; i >= 0; i--) {
                        Button button = (Button) addedButtons.get(i);
                        if (button != null) {
                            baseGameView.addSprite(button);
                        }
                    }
                }
                if (removedList.size() != 0) {
                    // Each removed button (third) leaves the view's sprites.
                    for (int i = removedList.size() - 1; i >= 0; i--) {
                        Button button = (Button) removedButtons.get(i);
                        baseGameView.removeSprite(button);
                    }
                    return;
                }
                return;
            case 4:
                // Sends the stored error log to the report server, then posts the response on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                BaseGameView gameView = (BaseGameView) this.first;
                // The file logError writes is kept in third. If it is missing or unreadable, nothing is
                // sent and second ends up null.
                this.third = new File(gameView.mainActivity.getFilesDir(), "example_dev_error_log.txt");
                // Lines are rejoined with a newline after each one, so a two-line log "a", "b"
                // becomes "a\nb\n".
                StringBuilder logText = new StringBuilder();
                String response = null;
                // Set only after the whole file has been read and the reader closed, so a partial
                // read never gets sent.
                boolean logRead = false;
                try {
                    BufferedReader logReader = new BufferedReader(new FileReader((File) this.third));
                    while (true) {
                        String line = logReader.readLine();
                        if (line == null) {
                            break;
                        }
                        logText.append(line);
                        logText.append("\n");
                    }
                    logReader.close();
                    logRead = true;
                } catch (Exception ignored) {
                }
                // Without a readable log, no connection is made and response stays null.
                if (logRead) {
                    ConnectionRequest connectionRequest = new ConnectionRequest();
                    connectionRequest.setUrl("https://reports.example/cgi-bin/tool/error_report_receiver.cgi");
                    // The report carries five named values: app name, current date, device model,
                    // OS release and the log text.
                    ParamMap params = new ParamMap(17);
                    String tag = Game.strings.getString("tweet_tag");
                    // The name runs from after the first character up to the first space, so
                    // "#name rest" gives "name". A tag with no space makes indexOf return -1, and
                    // substring then throws.
                    params.put("app_name", tag.substring(1, tag.indexOf(' ')));
                    params.put("date", new Date().toString());
                    params.put("model", Build.MODEL);
                    params.put("os_version", Build.VERSION.RELEASE);
                    params.put("data", logText.toString());
                    // These parts are read back from the request after setUrl and used to rebuild
                    // the target URL below.
                    String host = connectionRequest.host;
                    String scheme = connectionRequest.scheme;
                    int port = connectionRequest.port;
                    String path = connectionRequest.path;
                    OutputStream outputStream = null;
                    BufferedReader responseReader = null;
                    String lastLine = null;
                    boolean delivered = false;
                    try {
                        try {
                            // Builds a form body: pairs joined by "&", each key written as is and
                            // each value URL-encoded in UTF-8, so a date value with spaces gets
                            // "+" in their place.
                            StringBuffer requestBody = new StringBuffer();
                            Object[] keys = params.keys();
                            for (int i = 0; i < keys.length; i++) {
                                if (i != 0) {
                                    requestBody.append("&");
                                }
                                requestBody.append(keys[i]);
                                requestBody.append("=");
                                String key = keys[i].toString();
                                requestBody.append(URLEncoder.encode(params.entries.get(key), "UTF-8"));
                            }
                            URL url = new URI(scheme, null, host, port, path, null, null).toURL();
                            HttpURLConnection connection;
                            // An https scheme yields an HttpsURLConnection; both kinds are then
                            // driven the same way.
                            if (scheme.startsWith("https")) {
                                connection = (HttpsURLConnection) url.openConnection();
                            } else {
                                connection = (HttpURLConnection) url.openConnection();
                            }
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                            // Opening the output stream with doOutput set sends the body as the
                            // POST payload.
                            outputStream = connection.getOutputStream();
                            outputStream.write(requestBody.toString().getBytes());
                            // Reading the input stream waits for the server's reply; a connection
                            // failure surfaces here as an exception handled by the outer catch.
                            responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                            try {
                                // Only the last line of the reply is kept, so a reply of
                                // "ok\ndone" yields "done".
                                while (true) {
                                    String responseLine = responseReader.readLine();
                                    if (responseLine == null) {
                                        responseReader.close();
                                        // Clearing the reference after closing keeps the cleanup
                                        // below from closing it again.
                                        responseReader = null;
                                        break;
                                    }
                                    lastLine = responseLine;
                                }
                            } catch (Exception e) {
                                Util.info("Error occurred while connecting URL (post) and read lines.");
                            }
                            // The callback, if set, receives the last reply line before response
                            // is assigned.
                            ConnectionCallback connectionCallback = connectionRequest.callback;
                            if (connectionCallback != null) {
                                connectionCallback.onResponse(lastLine);
                            }
                            delivered = true;
                        } catch (Exception e) {
                            // When the request itself fails, the callback gets null and delivered
                            // stays false, so response remains null.
                            Util.info("Error occurred while connecting URL (post).");
                            ConnectionCallback connectionCallback = connectionRequest.callback;
                            if (connectionCallback != null) {
                                connectionCallback.onResponse(null);
                            }
                        }
                    } catch (Throwable t) {
                        // Any throwable escaping the handlers above still closes both streams
                        // before being rethrown.
                        if (responseReader != null) {
                            try {
                                responseReader.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        throw t;
                    }
                    // Normal completion closes whichever streams are still open, ignoring close
                    // errors.
                    if (responseReader != null) {
                        try {
                            responseReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // An undelivered report leaves response null even if some lines were read.
                    if (delivered) {
                        response = lastLine;
                    }
                }
                // The response goes into second before posting, so the task run on the main thread
                // can read it from this object.
                this.second = response;
                // The handler is bound to the main looper, so the follow-up runs on the main
                // thread after this background work ends.
                handler.post(new PostedTask(this, 12));
                return;
            // Starts work for the id in third with the runtime extras in first, through the
            // processor of the manager in second.
            case 5:
                ((WorkLibraryManager) this.second).processor.startWork((String) this.third, (RuntimeExtras) this.first);
                return;
            case 6:
                // The database in second supplies the spec for the id in third.
                WorkSpec spec = ((WorkDatabase) this.second).n().h((String) this.third);
                // Nothing is tracked when no spec exists for the id or it has no constraints.
                if (spec == null || !spec.hasConstraints()) {
                    return;
                }
                // Both collections are updated under the tracker's lock, and the listener receives
                // the whole set, not just the new spec.
                ConstraintTracker tracker = (ConstraintTracker) this.first;
                synchronized (tracker.lock) {
                    tracker.specsById.put((String) this.third, spec);
                    tracker.trackedSpecs.add(spec);
                    tracker.listener.onTrackedSpecsChanged(tracker.trackedSpecs);
                }
                return;
            case 7:
                final SettableFuture settableFuture = (SettableFuture) this.third;
                final WorkerWrapper workerWrapper = (WorkerWrapper) this.first;
                // Any failure, whether from waiting on second or from startWork, goes to the
                // future in third instead of propagating.
                try {
                    ((WorkFuture) this.second).get();
                    // Work is started only after the future in second has completed without
                    // throwing.
                    WorkLibraryLogger.get().debug(WorkerWrapper.TAG, "Starting work for " + workerWrapper.spec.workerClassName);
                    // The worker's future is kept on the wrapper before being linked, so the
                    // wrapper keeps hold of the running work.
                    workerWrapper.workFuture = workerWrapper.worker.startWork();
                    // The future in third then completes with whatever the worker's own future
                    // yields.
                    settableFuture.setFuture(workerWrapper.workFuture);
                    return;
                } catch (Throwable t) {
                    // A failure here means startWork was never reached if the wait on second
                    // threw.
                    settableFuture.setException(t);
                    return;
                }
            case 8:
                final String workDescription = (String) this.third;
                final WorkerWrapper wrapper = (WorkerWrapper) this.first;
                try {
                    // Blocks until the worker's settable future in second completes; third is the
                    // description used in the log messages.
                    WorkerResult result = (WorkerResult) ((SettableFuture) this.second).get();
                    // A null result is only logged. wrapper.result keeps its previous value.
                    if (result == null) {
                        WorkLibraryLogger.get().error(WorkerWrapper.TAG, wrapper.spec.workerClassName + " returned a null result. Treating it as a failure.");
                    } else {
                        WorkLibraryLogger.get().debug(WorkerWrapper.TAG, String.format("%s returned a %s result.", wrapper.spec.workerClassName, result));
                        wrapper.result = result;
                    }
                } catch (CancellationException e) {
                    WorkLibraryLogger.get().info(WorkerWrapper.TAG, workDescription + " was cancelled", e);
                } catch (InterruptedException | ExecutionException e) {
                    WorkLibraryLogger.get().error(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e);
                } finally {
                    // onWorkFinished() runs on every path, including cancellation and failure.
                    wrapper.onWorkFinished();
                }
                return;
            // Kinds 9 to 11 each hand second, third and first, in that order, to a static method
            // of im0.
            case 9:
                im0.L((im0) this.second, (p20) this.third, (v10) this.first);
                return;
            case 10:
                im0.K((im0) this.second, (l1) this.third, (if0) this.first);
                return;
            case 11:
                im0.J((im0) this.second, (l1) this.third, (k5) this.first);
                return;
            case 12:
                HpoaSessionCallback sessionCallback = (HpoaSessionCallback) this.first;
                Bundle bundle = (Bundle) this.third;
                HpoaClient hpoaClient = (HpoaClient) this.second;
                try {
                    ServiceConnectionManager connectionManager = hpoaClient.connectionManager;
                    // A missing connection manager throws a NullPointerException, which the
                    // RemoteException handler does not catch.
                    if (connectionManager == null) {
                        throw null;
                    }
                    HpoaService hpoaService = (HpoaService) connectionManager.boundService;
                    // With no bound service the request is dropped silently and the callback in
                    // first is never invoked.
                    if (hpoaService != null) {
                        zza proxy = (HpoaServiceProxy) hpoaService;
                        // The parcel carries the bundle from third and then the callback from
                        // first, in that order.
                        Parcel parcel = proxy.zza();
                        zzc.zzc(parcel, bundle);
                        zzc.zzd(parcel, sessionCallback);
                        // Sends the parcel as transaction code 1 on the proxy.
                        proxy.zzb(1, parcel);
                        return;
                    }
                    return;
                } catch (RemoteException e) {
                    // A remote failure is logged and not retried; the callback is not notified.
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.startSession", e);
                    return;
                }
            // first is the prewarm listener, second the client and third the list of entries to
            // prewarm.
            default:
                PrewarmListener listener = (PrewarmListener) this.first;
                HsdpClient hsdpClient = (HsdpClient) this.second;
                ArrayList entries = (ArrayList) this.third;
                try {
                    // With no bound service nothing is sent and the listener in first is never
                    // called.
                    HsdpService hsdpService = (HsdpService) hsdpClient.connectionManager.boundService;
                    if (hsdpService != null) {
                        String packageName = hsdpClient.context.getPackageName();
                        ArrayList<PrewarmRequest> requests = new ArrayList<>();
                        int count = entries.size();
                        int index = 0;
                        while (index < count) {
                            PrewarmEntry entry = (PrewarmEntry) entries.get(index);
                            index++;
                            String name = entry.name;
                            // Each entry becomes one request named entry.name. Its target is
                            // composed from name, firstPart and secondPart.
                            requests.add(new PrewarmRequest(name, Util.compose(name, entry.firstPart, entry.secondPart).toString(), entry.value));
                        }
                        // The service answers through this callback, which carries both the client
                        // and the listener.
                        PrewarmCallback prewarmCallback = new PrewarmCallback(hsdpClient, listener);
                        HsdpServiceProxy serviceProxy = (HsdpServiceProxy) hsdpService;
                        // The parcel is written as the package name, then the request list, then
                        // the callback, and sent as transaction code 1.
                        Parcel parcel = serviceProxy.zza();
                        parcel.writeString(packageName);
                        parcel.writeTypedList(requests);
                        zzc.zzd(parcel, prewarmCallback);
                        serviceProxy.zzb(1, parcel);
                        return;
                    }
                    return;
                } catch (DeadObjectException e) {
                    // DeadObjectException is a RemoteException subclass, so its handler must come
                    // first to get its own message; a dead connection is logged, not retried.
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                    return;
                } catch (RemoteException e) {
                    // Other remote failures are logged the same way and the listener is not
                    // notified.
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.prewarm", e);
                    return;
                }
        }
    }
}
