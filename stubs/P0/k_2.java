// Stand-in for an outside media library's event Runnable: delivers a config to the dispatcher.
package P0;

public class k_2 implements Runnable {
    private final K_2.Dispatcher dispatcher;
    private final I_2 config;
    private final int kind;

    public k_2(K_2.Dispatcher dispatcher, I_2 config, int kind) {
        this.dispatcher = dispatcher;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        dispatcher.delivered.add(new Object[] {config, kind});
    }
}
