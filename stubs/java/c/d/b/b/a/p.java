// Stand-in for Google Mobile Ads' RequestConfiguration: -1 means "not set".
package c.d.b.b.a;

public class p {
    public int a = -1;
    public int b = -1;
}
