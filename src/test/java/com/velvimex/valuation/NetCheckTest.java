package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velvimex.core.base.utils.netcheck.ExecuteTracerouteAsyncTask;
import com.velvimex.core.base.utils.netcheck.NetCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The network check: ping and a ping-TTL traceroute run as real commands on this machine, pointed at loopback
 * (and at a name that never resolves, for the error path).
 */
@RunWith(RobolectricTestRunner.class)
public class NetCheckTest {
    private final List<String> codeDomains = new ArrayList<>();
    private Activity check;

    @Before
    public void setUp() throws Exception {
        // the code's own hosts are replaced by loopback and a reserved name before the check first runs its commands
        codeDomains.addAll(ExecuteTracerouteAsyncTask.doamins);
        ExecuteTracerouteAsyncTask.doamins.clear();
        ExecuteTracerouteAsyncTask.doamins.add("127.0.0.1");
        ExecuteTracerouteAsyncTask.doamins.add("host.invalid");
        // The activity starts only after the list is replaced, so its commands only ever target
        // these two hosts.
        check = AppRunner.start(new Intent(AppRunner.app(), NetCheckActivity.class));
    }

    @After
    public void tearDown() {
        ExecuteTracerouteAsyncTask.doamins.clear();
        ExecuteTracerouteAsyncTask.doamins.addAll(codeDomains);
        // Cached output would otherwise show up in the next test's result.
        ExecuteTracerouteAsyncTask.cleanCashData();
    }

    private String result() {
        return ((EditText) check.findViewById(R.id.netcheck_result)).getText().toString();
    }

    private void click(int id) throws InterruptedException {
        Thread.sleep(600);
        check.findViewById(id).performClick();
    }

    @Test
    public void pingChecksEachHostAndShowsTheOutput() throws Exception {
        assertTrue(AppRunner.texts(check).containsAll(java.util.Arrays.asList("网络检测", "路由检测", "清除")));
        click(R.id.netCheck_ping);
        // Both hosts must be reported before the output is checked.
        AppRunner.waitFor(() -> result().contains("ping statistics") && result().contains("host.invalid"));
        assertTrue(result(), result().startsWith("\n网络检测中，请稍后..."));
        assertTrue(result(), result().contains("PING 127.0.0.1 (127.0.0.1)"));
        // A ping of loopback sends 4 packets and loses none.
        assertTrue(result(), result().contains("4 packets transmitted, 4 received, 0% packet loss"));
        // the name that does not resolve: ping's own message, read from its error output
        assertTrue(result(), result().contains("ping: host.invalid"));
        assertEquals("检测完成，请查收", ShadowToast.getTextOfLatestToast());

        click(R.id.netcheck_clean);
        // Clearing empties the result field completely.
        assertEquals("", result());
    }

    @Test
    public void routingTracesLoopbackHopByHopAndReportsANameThatDoesNotResolve() throws Exception {
        click(R.id.netCheck_routing);
        // the hosts are traced last first: the reserved name, then loopback
        AppRunner.waitFor(() -> result().contains("traceroute 127.0.0.1"));
        String shown = result();
        assertTrue(shown, shown.contains("traceroute host.invalid\n无法解析目标系统名称 host.invalid"));
        String loopback = shown.substring(shown.indexOf("traceroute 127.0.0.1"));
        assertTrue(loopback, loopback.startsWith("traceroute 127.0.0.1\nPING 127.0.0.1 (127.0.0.1) 56(84) bytes of data\n\n"));
        // hops 1-4 (ttl 1, 2, 3, then the last ttl) answer from loopback itself; the last is timed by ping's own time=
        String[] hops = loopback.substring(loopback.indexOf("\n\n") + 2).trim().split("\n");
        assertEquals(loopback, 4, hops.length);
        for (int i = 0; i < hops.length; i++) {
            assertTrue(hops[i], hops[i].matches((i + 1) + "   127\\.0\\.0\\.1  [0-9.]+ms"));
        }
    }
}
