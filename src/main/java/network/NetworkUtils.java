/*
 * Runs the system ping command against a host and returns its output as text. It also runs a
 * background sweep that pings each remotely configured host and then the app's base URL host,
 * logging each result between start and end markers.
 */
package network;

import android.text.TextUtils;

import app.AppState;
import app.env.AppEnvironment;
import config.RemoteConfig;
import logging.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetworkUtils {
    // Pings the host twice and returns the command's output
    public static String ping(String domain){
        String host = domain == null ? "" : domain.trim();
        StringBuilder resultBuffer = new StringBuilder();
        // Blank hosts and ones starting with a dash are skipped so the value can't be read as a
        // ping option; only a newline is returned.
        if (host.isEmpty() || host.startsWith("-")) {
            resultBuffer.append("\n");
            return resultBuffer.toString();
        }
        // Passing the arguments as an array means no shell parses the host.
        String[] command = {"ping", "-c", "2", host};
        String tmp = "";
        Runtime r = Runtime.getRuntime();
        Process p = null;
        try {
            p = r.exec(command);
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()))) {
                while((tmp = in.readLine()) != null){
                    resultBuffer.append(tmp);
                    resultBuffer.append("\n");
                }
            }
            // Output is read to the end before waiting, so the process isn't left blocked on a
            // full pipe; the process is destroyed once started, even after an error.
            p.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        resultBuffer.append("\n");
        return resultBuffer.toString();
    }
    public static void pingConfiguredHosts(){
        String hosts = RemoteConfig.getInstance().getString("ping_hosts", "wsv2-ws.service.example");
        AppState.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                // The configured value is a comma-separated list; each entry is trimmed inside
                // ping.
                String[] split = hosts.split(",");
                Logger2.log("NetworkUtils","---start---");
                for(String domain:split){
                    Logger2.log("NetworkUtils",ping(domain));
                }
                if(!TextUtils.isEmpty(AppEnvironment.getBaseUrl())) {
                    Logger2.log("NetworkUtils","");
                    // The base URL is pinged last, with its http or https scheme, port and path removed.
                    Logger2.log("NetworkUtils",ping(AppEnvironment.getBaseUrl().replace("http://","").replace("https://","").split("[/:?#]", 2)[0]));
                }
                Logger2.log("NetworkUtils","----end----");
            }
        });
    }
}
