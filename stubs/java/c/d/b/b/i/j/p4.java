// Stand-in for Firebase App Indexing's default indexable metadata.
package c.d.b.b.i.j;

public class p4 {
    public static final p4 zzqr = new p4(false, 0, "");

    public final boolean zzqn;
    public final int zzqo;
    public final String zzqp;

    public p4(boolean worksOffline, int score, String accountEmail) {
        this.zzqn = worksOffline;
        this.zzqo = score;
        this.zzqp = accountEmail;
    }
}
