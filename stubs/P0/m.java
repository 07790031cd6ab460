// Stand-in for an outside media library's audio event listener type.
package P0;

public interface m {
}
