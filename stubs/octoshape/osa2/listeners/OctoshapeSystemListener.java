/*
 * Stand-in for the streaming client library, which no registry serves: written from
 * MiniAndroidPlayer's calls, with only the members that it uses.
 */
package octoshape.osa2.listeners;

public interface OctoshapeSystemListener {

    void onConnect(String info);
}
