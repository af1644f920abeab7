// Stand-in for SwipeMenuListView's SwipeMenuCreator: fills the menu of a row.
package c.b.a;

public interface c_2 {
    void a(a_2 menu);
}
