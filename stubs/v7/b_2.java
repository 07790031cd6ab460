// Stand-in for an outside DI library's event handler: keeps the last event.
package v7;

public class b_2 {
    public a received;

    public void a(a event) {
        received = event;
    }
}
