// Stand-in for an outside media library's track id generator.
package P1;

public class I_2 {
    public final int program, key, step;
    public I_2(int program, int key, int step) { this.program = program; this.key = key; this.step = step; }
}
