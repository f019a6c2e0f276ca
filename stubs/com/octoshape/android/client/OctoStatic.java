/*
 * Stand-in for the streaming client library, which no registry serves: written from
 * MiniAndroidPlayer's calls, with only the members that it uses.
 */
package com.octoshape.android.client;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import octoshape.osa2.android.OctoshapeSystem;
import octoshape.osa2.listeners.OctoshapeSystemListener;
import octoshape.osa2.listeners.ProblemListener;

/**
 * Makes the stream systems and terminates them all.
 */
public final class OctoStatic {

    private static final List<OctoshapeSystem> systems = new ArrayList<OctoshapeSystem>();

    private OctoStatic() {
    }

    public static OctoshapeSystem create(Context context, ProblemListener problemListener, OctoshapeSystemListener listener) {
        OctoshapeSystem system = new OctoshapeSystem(context, problemListener, listener);
        systems.add(system);
        return system;
    }

    /** Closes every system made here, then runs done. */
    public static void terminate(Runnable done) {
        for (OctoshapeSystem system : systems) {
            system.close();
        }
        systems.clear();
        if (done != null) {
            done.run();
        }
    }
}
