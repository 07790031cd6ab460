// Stand-in for an outside plug-in host's activity.
package H9;

public class d_2 extends android.app.Activity {}
