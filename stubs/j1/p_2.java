// Stand-in for an outside media library's extractor output.
package j1;

public class p_2 {
    public int ended;
    public void endTracks() { ended++; }
}
