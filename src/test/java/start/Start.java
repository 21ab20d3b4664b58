package start;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stub.server.LocalServer;

/**
 * Starts the app as a person would, in Robolectric: the local server from stubs/server first,
 * the app's settings pointed at it, then StartRun from the launcher (privacy dialog, agree,
 * Home, the activities named in the system property start.screens, a second launch). PNGs of
 * each screen and the app's log go to the folder given as argument (target/start/).
 *   mvn -B -q test-compile exec:exec@start [-Dstart.screens="Class ..."]
 */
public class Start {
    public static void main(String[] args) {
        File out = new File(args.length > 0 ? args[0] : "target/start");
        out.mkdirs();
        File[] old = out.listFiles((dir, name) -> name.endsWith(".png"));
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
        LocalServer server = LocalServer.start(0);
        System.setProperty("start.out", out.getPath());
        System.setProperty("myai.BASE_URL", server.baseUrl());
        System.setProperty("myai.LAUNCH_URL", server.baseUrl() + "/h5/index.html");
        System.setProperty("myai.ping_hosts", "127.0.0.1");
        System.setProperty("myai.CHAT_ENABLE_WSS", "false");
        System.setProperty("myai.duix_res_host", server.baseUrl());
        System.out.println("local server at " + server.baseUrl());
        Result r = new JUnitCore().run(StartRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.out.println(r.wasSuccessful() ? "screens and app.log written to " + out : "start failed");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
