// Stand-in for Firebase's InstanceIdResult: holds the token.
package c.d.e.q;

public class o {
    private final String token;

    public o(String token) {
        this.token = token;
    }

    /** The token. */
    public String a() {
        return token;
    }
}
