/*
 * Stand-in for the streaming client library, which no registry serves: written from
 * MiniAndroidPlayer's calls, with only the members that it uses.
 */
package octoshape.osa2.android;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import octoshape.osa2.Problem;
import octoshape.osa2.listeners.OctoshapeSystemListener;
import octoshape.osa2.listeners.ProblemListener;

/**
 * The stream system: opening it connects when the device has a network, and it makes the stream
 * players. Calls come back on the caller's thread.
 */
public class OctoshapeSystem {

    private final Context context;
    private final ProblemListener problemListener;
    private OctoshapeSystemListener systemListener;
    private final List<StreamPlayer> players = new ArrayList<StreamPlayer>();

    public OctoshapeSystem(Context context, ProblemListener problemListener, OctoshapeSystemListener systemListener) {
        this.context = context;
        this.problemListener = problemListener;
        this.systemListener = systemListener;
    }

    public void setOctoshapeSystemListener(OctoshapeSystemListener systemListener) {
        this.systemListener = systemListener;
    }

    public void addPlayerNameAndVersion(String id, String name, String version) {
        // The library reports the player to its servers; this stand-in has none to report to.
    }

    public StreamPlayer createStreamPlayer(String link) {
        StreamPlayer player = new StreamPlayer(link);
        players.add(player);
        return player;
    }

    public void open() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            problemListener.gotProblem(new Problem("UserShouldCheckInternetConnection", "No network connection"));
            return;
        }
        if (systemListener != null) {
            systemListener.onConnect("connected over " + network.getTypeName());
        }
    }

    /** Stops every player that this system made. */
    public void close() {
        for (StreamPlayer player : players) {
            player.close(null);
        }
        players.clear();
    }
}
