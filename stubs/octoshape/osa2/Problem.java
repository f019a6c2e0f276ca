/*
 * Stand-in for the streaming client library, which no registry serves: written from
 * MiniAndroidPlayer's calls, with only the members that it uses.
 */
package octoshape.osa2;

/**
 * A problem reported by the stream layer. toString() gives its name, getMessage() the text.
 */
public class Problem {

    private final String name;
    private final String message;

    public Problem(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return name;
    }
}
