// Stand-in for Google Mobile Ads' LoadAdError.
package c.d.b.b.a;

public class l {
    private final String message;

    public l(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
