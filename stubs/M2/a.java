// Stand-in for an outside media library's event dispatcher holding its listener d.
package M2;

public class a {
    public Object d;
}
