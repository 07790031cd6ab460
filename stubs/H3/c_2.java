// Stand-in for an outside SDK's event helper, used here as a crash-shield key.
package H3;

public class c_2 {
}
