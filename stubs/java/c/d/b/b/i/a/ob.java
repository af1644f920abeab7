// Stand-in for Google Mobile Ads' mediation adapter creator.
package c.d.b.b.i.a;

public class ob {
}
