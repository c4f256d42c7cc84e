/*
 * Checks that signing in starts WebpushService, whose SignalrManager registers the account with a
 * hub served by backend.Backend, and that pushes and reconnects work. signInAndRunPushService
 * signs in, finds the WebpushService start among the services the application queued, creates that
 * service by hand and waits until the hub lists the account and the manager reports running.
 * Connectivity is simulated by rewriting the shadow ConnectivityManager's Wi-Fi and mobile entries
 * and broadcasting CONNECTIVITY_ACTION. setUp and tearDown clear every hub connection, and
 * tearDown also restores the backend base URL property that a test may rewrite.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.publicbusiness.push.WebpushService;
import com.velvimex.valuation.publicbusiness.signalr.SignalrManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.Backend;
import backend.PushEndpoints;

/**
 * Live updates: the application's push service keeps a SignalR connection (long polling) to the backend stand-in's
 * hub; a push from the hub is shown; the connection comes back after a server error and when the network returns.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdatesTest {
    private Backend backend;
    private PushEndpoints.Hub hub;
    /**
     * Set only once the push service is created, so tearDown destroys it only in tests that got
     * that far.
     */
    private ServiceController<WebpushService> service;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        hub = PushEndpoints.hub(backend);
        // Connections left from an earlier test are dropped so hub.accounts() reflects only this
        // test.
        hub.dropAll();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        // A test may point Backend.BASE_PROPERTY at an https URL; resetting it to
        // backend.baseUrl() keeps later tests on the plain URL.
        System.setProperty(Backend.BASE_PROPERTY, backend.baseUrl());
        hub.dropAll();
    }

    /** Signs in, then runs the push service that the application asked for when it started. */
    private SignalrManager signInAndRunPushService() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Intent started;
        // Several services can be queued at sign-in; starts are consumed until the WebpushService
        // one appears, and the test fails if the queue runs out first.
        do {
            started = shadowOf(AppRunner.app()).getNextStartedService();
            assertNotNull("the application starts its push service", started);
        } while (!WebpushService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run started services on its own, so the service is built from the
        // captured intent and created here.
        service = Robolectric.buildService(WebpushService.class, started).create();
        SignalrManager manager = CYPApplication.getApplication().signalrManager;
        // Waits until both the hub lists dealer01 and the manager reports running.
        AppRunner.waitFor(() -> hub.accounts().contains("dealer01") && manager.isRunning());
        return manager;
    }

    private static Notification shown() {
        NotificationManager manager = (NotificationManager) AppRunner.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null until the service has posted a notification under STRONG_PLAY_NOTIFY_ID.
        return shadowOf(manager).getNotification(WebpushService.STRONG_PLAY_NOTIFY_ID);
    }

    /**
     * Wi-Fi is set connected or disconnected as asked while mobile is always disconnected, so
     * false means no network at all; the broadcast and idle let the app's connectivity receiver
     * run before returning.
     */
    private static void network(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        AppRunner.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
    }

    @Test
    public void aPushFromTheHubIsShownAsANotification() throws Exception {
        signInAndRunPushService();
        // The expected 1 matches the single connection registered for dealer01.
        assertEquals(1, hub.send("dealer01", "pushHubMobile", "strongplaypush", "{\"message\":\"您的账号已在另一台设备登录\"}"));
        AppRunner.waitFor(() -> shown() != null);
        assertEquals("您的账号已在另一台设备登录", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("车估价", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void theConnectionComesBackAfterAServerErrorAndWhenTheNetworkReturns() throws Exception {
        SignalrManager manager = signInAndRunPushService();

        // the server forgets the connection: the next poll fails and the manager connects anew
        hub.dropAll();
        // dropAll empties the hub at once, so the following wait proves the manager registers
        // again by itself.
        assertTrue(hub.accounts().isEmpty());
        AppRunner.waitFor(() -> hub.accounts().contains("dealer01"));

        // stopped while the phone has no network: a network change without a connection leaves it stopped
        manager.stopSignalR();
        AppRunner.waitFor(() -> hub.accounts().isEmpty());
        network(false);
        // The pause gives the receiver time to act; the checks after it show that it did not
        // reconnect.
        Thread.sleep(500);
        assertFalse(manager.isRunning());
        assertTrue(hub.accounts().isEmpty());

        // Wi-Fi is back: the receiver reconnects
        network(true);
        AppRunner.waitFor(() -> hub.accounts().contains("dealer01") && manager.isRunning());

        // only plain http push domains are connected to
        manager.stopSignalR();
        AppRunner.waitFor(() -> hub.accounts().isEmpty());
        // Switching the base URL to https before the same network event must leave the manager
        // stopped, checked after an equal pause.
        System.setProperty(Backend.BASE_PROPERTY, backend.baseUrl().replace("http://", "https://"));
        network(true);
        Thread.sleep(500);
        assertFalse(manager.isRunning());
        assertTrue(hub.accounts().isEmpty());
    }
}
