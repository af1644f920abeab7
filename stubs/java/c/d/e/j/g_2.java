// Stand-in for Firebase App Indexing's Indexable.
package c.d.e.j;

public interface g_2 {
}
