/*
 * Network callback that logs each network becoming available or being lost and sends a report for
 * each; capability changes are only passed to the base class.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.report.ReportLogger;
import logging.Logger2;

public class NetworkStateListener extends ConnectivityManager.NetworkCallback {
    public String tag = "NetworkCallback";

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Logger2.logArgs(tag, "network Available-->", network);
        // The report's detail is empty; the network object itself only goes to the log.
        ReportLogger.getInstance().report("网络可用", "");
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        Logger2.logArgs(tag, "network onLost-->", network);
        ReportLogger.getInstance().report("网络不可用", "");
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }
}
