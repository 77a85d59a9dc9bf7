/*
 * Batches analytics events in memory and posts them as form-encoded HTTP requests. Each track call
 * adds events to a locked pending list and reschedules a one-shot timer. When the timer fires, the
 * batch is split by access token, and each group becomes a request in a static queue shared by
 * every instance. Queued requests are sent on an RxJava I/O thread while a network is connected. A
 * request that fails with an I/O error stays queued for retry, for example from the connectivity
 * receiver, until five attempts are used or ten minutes have passed since it was enqueued.
 */
package com.dorratia.stackoverflow.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stacman.StacManClient;

import de.priratia.bite.Bite;
import de.priratia.bite.SpecializedBites.Grouping;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Prizm {
  private static final String APP_KEY = "YOUR_APP_KEY";

  /**
   * Delay before a scheduled batch is sent; while at most ALWAYS_SEND_THRESHOLD events are
   * pending, each new track call restarts the full delay.
   */
  private final long SEND_DELAY_MS = 10000;
  /**
   * Once more pending events than this exist, new events stop restarting the timer, so the batch
   * goes out when the current delay ends.
   */
  private final int ALWAYS_SEND_THRESHOLD = 16;

  private static final int COMMON_PROPERTIES_COUNT = 1;
  private final ArrayList<PrizmEvent> mPendingEvents = new ArrayList<>();
  private TimerTask mSendingTask;
  private Timer mTimer;
  /**
   * Guards replacing mSendingTask and mTimer; the lock order is this lock first, then
   * mPendingEvents.
   */
  private final Object mTaskLock = new Object();

  private static final int MAX_ATTEMPT_COUNT = 5;
  /**
   * 1000 * 60 * 10 = 600000 ms.
   */
  private static final long MAX_AGE_MS = 1000 /* s */ * 60 /* min */ * 10;
  /**
   * A request stays here until it is sent, ages out or runs out of attempts.
   */
  private static final ArrayList<PrizmRequest> mPendingRequests = new ArrayList<>();
  private String mDeviceId;
  private String mAccessToken;

  private StacManClient.Tier mApiTier;
  private String mAppVersion;

  private Gson mGson;
  private Context mAppContext;

  public Prizm(Context ctx, StacManClient.Tier tier, String appVersion) {
    mGson = new Gson();
    mAppContext = ctx.getApplicationContext();
    mApiTier = tier;
    mAppVersion = appVersion;
  }

  public void setAccessToken(String accessToken) {
    mAccessToken = accessToken;
  }

  public void setDeviceId(String deviceId) {
    mDeviceId = deviceId;
  }

  public void track(PrizmEvent... events) {
    if (events.length == 0) {
      return;
    }
    synchronized (mPendingEvents) {
      for (PrizmEvent e : events) {
        // One id is enough, because the payload falls back from the token to the device id; events
        // with neither id are logged and dropped.
        if (e.deviceId == null && e.accessToken == null) {
          Helpers.log("Ignoring " + e.evt + " event since it doesn't have an accessToken or deviceId");
        } else {
          mPendingEvents.add(e);
        }
      }
    }
    // This runs even when every event was dropped, and it still restarts the timer.
    onEventsAvailable();
  }

  public void track(String eventName, Object... alternatingPropertyNamesAndValues) {
    // Arguments must come in name/value pairs, so ("a", 1, "b", 2) gives {a=1, b=2} and three
    // arguments throw.
    if (alternatingPropertyNamesAndValues.length % 2 == 1) {
      throw new RuntimeException("malformed Event propeties initializer");
    }
    int len = alternatingPropertyNamesAndValues.length;
    // Hashtable rejects null keys and values, so a null property value throws NullPointerException
    // at the put below.
    Map<String, Object> dict = new Hashtable<>(len / 2 + 1);
    for (int i = 0; i < len; i += 2) {
      if (!(alternatingPropertyNamesAndValues[i] instanceof String)) {
        throw new RuntimeException("property name must be a string");
      }
      dict.put((String) alternatingPropertyNamesAndValues[i], alternatingPropertyNamesAndValues[i + 1]);
    }
    // The current token and device id are copied into each event, so later setter calls don't
    // change events already tracked.
    track(new PrizmEvent(eventName, dict, mAccessToken, mDeviceId, mAppVersion));
  }

  public void track(String eventName) {
    track(new PrizmEvent(eventName, mAccessToken, mDeviceId, mAppVersion));
  }

  private void onEventsAvailable() {
    // With a task scheduled and at most 16 pending events, the old timer is cancelled and a fresh
    // 10 s delay starts; with 17 or more, the scheduled send is left alone. mSendingTask is only
    // ever reassigned, so after the first batch this branch runs on every call.
    synchronized (mTaskLock) {
      if (mSendingTask != null) {
        int pendingCount;
        synchronized (mPendingEvents) {
          pendingCount = mPendingEvents.size();
        }
        if (pendingCount > ALWAYS_SEND_THRESHOLD) {
          return;
        }
        // Cancelling the timer drops its pending task and ends its thread.
        mTimer.cancel();
      }
      mSendingTask = new SendEventsTask();
      // A cancelled Timer can't schedule again, so each schedule gets a new one.
      mTimer = new Timer();
      mTimer.schedule(mSendingTask, SEND_DELAY_MS);
    }
  }

  private void enqueueEvents(List<PrizmEvent> events) {
    // Handle events grouped by access_token.
    Bite<Grouping<String, PrizmEvent>> grouped = Bite.from(events).groupBy(event -> event.accessToken);
    for (Grouping<String, PrizmEvent> group : grouped) {
      ArrayList<PrizmEvent> contents = group.toArrayList();
      String json = mGson.toJson(contents);
      // The first event's token and device id stand for its whole group, and events with a null
      // token fall into one group.
      byte[] payload = createAndConvertPayload(json, contents.get(0).accessToken, contents.get(0).deviceId);
      // SiteOrigin.rewrite receives the development or the production endpoint, depending on the
      // API tier.
      URL url = createURLFromString(SiteOrigin.rewrite(mApiTier == StacManClient.Tier.DEV ? "https://dev.mobile.dorratia.com/1/track" : "https://mobile.dorratia.com/1/track"));
      // The event count is used only in log messages.
      new PrizmRequest(mAppContext, url, payload, contents.size()).enqueue();
    }
  }

  /**
   * Builds the form body: token "t1" gives access_token=t1&key=...&data=<JSON>, and a null or
   * empty token switches to device_id. Every value is URL-encoded, and the result is UTF-8 bytes.
   */
  private byte[] createAndConvertPayload(String json, String accessToken, String deviceId) {
    StringBuilder payloadString = new StringBuilder();

    if (accessToken != null && !"".equals(accessToken)) {
      payloadString.append("access_token=").append(Helpers.urlEncode(accessToken));
    } else {
      payloadString.append("device_id=").append(Helpers.urlEncode(deviceId));
    }

    payloadString
            .append("&key=").append(Helpers.urlEncode(APP_KEY))
            .append("&data=").append(Helpers.urlEncode(json));

    byte[] payload;
    try {
      payload = payloadString.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("This seems to be a 1960s rotary phone -- no UTF-8 available.");
    }

    return payload;
  }

  private URL createURLFromString(String baseUrl) {
    URL url;
    try {
      url = new URL(baseUrl);
    } catch (MalformedURLException e) {
      throw new RuntimeException("Im in ur java, checkin ur exepshuns");
    }
    return url;
  }

  /**
   * Runs on the timer thread. Copying and clearing under the lock sends events tracked during the
   * upload with the next batch.
   */
  private class SendEventsTask extends TimerTask {
    private ArrayList<PrizmEvent> mSendingEvents;

    @Override
    public void run() {
      synchronized (mPendingEvents) {
        mSendingEvents = new ArrayList<>(mPendingEvents);
        mPendingEvents.clear();
      }
      // An empty batch sends nothing.
      if (mSendingEvents.size() > 0) {
        enqueueEvents(mSendingEvents);
      }
    }
  }

  /**
   * One POST of a batch. mIsRunning and mAttemptCount are guarded by the request's own monitor,
   * and mEnqueuedTime is set only in enqueue, so the age holds only after enqueueing.
   */
  static class PrizmRequest {
    private long mEnqueuedTime;
    private URL mURL;
    private byte[] mPayload;
    private final int mEventCount;
    private final Context mAppContext;
    private boolean mIsRunning = false;
    private int mAttemptCount = 0;

    public PrizmRequest(Context appContext, URL url, byte[] payload, int eventCount) {
      mURL = url;
      mPayload = payload;
      mEventCount = eventCount;
      mAppContext = appContext;
    }

    private long getAge() {
      return new Date().getTime() - mEnqueuedTime;
    }

    private boolean isTooOld() {
      return getAge() > MAX_AGE_MS;
    }

    /**
     * Makes one send attempt. It returns early if another thread is already sending this request,
     * or if the request is older than ten minutes.
     */
    private void make() {
      synchronized (this) {
        if (mIsRunning) {
          return;
        }
        if (isTooOld()) {
          Helpers.log("removing request with " + mEventCount + " events instead of starting because it's too old");
          dequeue();
          return;
        }
        mIsRunning = true;
        // The attempt is counted before sending, so the fifth failed attempt is the last.
        mAttemptCount++;
      }

      HttpURLConnection connection = null;
      try {
        connection = (HttpURLConnection) mURL.openConnection();
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(mPayload.length);

        final OutputStream out = connection.getOutputStream();
        out.write(mPayload);

        // A non-200 reply isn't an IOException, so the request is still dequeued below and never
        // retried.
        int responseCode = connection.getResponseCode();
        InputStream respStream;
        if (responseCode == 200) {
          respStream = connection.getInputStream();
        } else {
          respStream = connection.getErrorStream();
        }
        String resp = "";
        if (respStream != null) {
          InputStreamReader reader = new InputStreamReader(respStream);
          char[] err = new char[1000];
          // Reads a single chunk of up to 1000 chars for the log; read returns -1 at the end of
          // the stream, and max turns that into an empty string.
          resp = new String(err, 0, Math.max(0, reader.read(err)));
        }
        dequeue();

        Helpers.log("sent " + mEventCount + " events, response: " + responseCode + " " + resp);
      } catch (IOException e) {
        Helpers.log(e.toString() + " when sending " + mEventCount + " events");
        synchronized (this) {
          // Below five attempts the request stays queued for the next
          // sendPendingRequestsIfPossible call.
          if (mAttemptCount >= MAX_ATTEMPT_COUNT) {
            dequeue();
          }
        }
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
        // Cleared in finally, so a later call can retry this request even after an unchecked
        // exception.
        synchronized (this) {
          mIsRunning = false;
        }
      }
    }

    /**
     * Works on a snapshot, so dequeue can change the shared list during the loop.
     */
    private static void purgeOldRequestsFromQueue() {
      ArrayList<PrizmRequest> reqs;
      synchronized (mPendingRequests) {
        reqs = new ArrayList<>(mPendingRequests);
      }
      for (PrizmRequest req : reqs) {
        if (req.isTooOld()) {
          req.dequeue();
        }
      }
    }

    /**
     * Purges stale requests, adds this one stamped with the current time, then tries to send the
     * whole queue.
     */
    public void enqueue() {
      purgeOldRequestsFromQueue();
      Helpers.log("enqueueing a request with " + mEventCount + " events");
      synchronized (mPendingRequests) {
        mPendingRequests.add(this);
        mEnqueuedTime = new Date().getTime();
      }
      sendPendingRequestsIfPossible(mAppContext);
    }

    public void dequeue() {
      synchronized (mPendingRequests) {
        mPendingRequests.remove(this);
      }
    }

    /**
     * Does nothing unless the active network is connected. Otherwise it sends a snapshot of the
     * queue one request at a time on an I/O-scheduler thread, so the caller isn't blocked.
     */
    public static void sendPendingRequestsIfPossible(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager)
              context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
      if (activeNetwork != null && activeNetwork.isConnected()) {
        ArrayList<PrizmRequest> reqs;
        synchronized (mPendingRequests) {
          reqs = new ArrayList<>(mPendingRequests);
        }

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(i -> {
                  for (PrizmRequest req : reqs) {
                    req.make();
                  }
                }, throwable -> {
                  // An unchecked exception from make ends the loop, and the remaining requests
                  // wait for the next call.
                  throwable.printStackTrace();
                });
      }
    }
  }

  /**
   * When registered for connectivity broadcasts, it retries queued requests after the network
   * returns.
   */
  public static class ConnectivityEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The extra is true when connectivity is lost and defaults to false, so other broadcasts
      // trigger a send; that send still checks the active network.
      if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
        PrizmRequest.sendPendingRequestsIfPossible(context);
      }
    }
  }
}
