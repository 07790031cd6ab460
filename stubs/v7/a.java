// Stand-in for an outside DI library's event.
package v7;

public class a {
}
