/*
 * Before each test, nulls the static activity references and singletons in Common and
 * ViewClickListener and turns testMode off. It then serves a CyveviaHost from a StandInServer with
 * placement P1, CARD media and four ads of kinds CPI, CPA, SHOPPING and CPC. After each test it
 * stops the server.
 */
package kr.co.cyvevia.sdk.offerwall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.Common;
import server.CyveviaHost;
import server.StandInServer;

/** Starts the stand-in server with the PointClick host and clears the offerwall's static state. */
public abstract class CyveviaServerTest {
    protected StandInServer server;
    protected CyveviaHost host;

    @Before
    public void startServer() throws Exception {
        Common.instance = null;
        Common.testMode = false;
        Common.mainActivity = null;
        Common.webViewActivity = null;
        Common.actionMoreActivity = null;
        Common.splashActivity = null;
        Common.adItemDetailActivity = null;
        data.ViewClickListener.instance = null;
        // Only A1 has a landing URL. The splash test sets the media's second argument to true.
        host = new CyveviaHost().placement("P1").media("CARD", false)
                .ad("A1", "Game One", "CPI", "install", 1000, "P", "market://details?id=com.example.game")
                .ad("A2", "Survey Two", "CPA", "action", 500, "P", null)
                .ad("S1", "Shop Three", "SHOPPING", "purchase", 300, "P", null)
                .ad("C1", "Click Four", "CPC", "click", 10, "P", null);
        server = new StandInServer().host(CyveviaHost.HOST, host).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Unlike TnkServerTest.await, the looper is idled for 50 ms before every check, so it
        // always runs at least once. The limit is 10 s of wall-clock time, and an interrupt also
        // fails the test with an AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
