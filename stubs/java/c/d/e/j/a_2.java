// Stand-in for Firebase App Indexing's Action.
package c.d.e.j;

public interface a_2 {
}
