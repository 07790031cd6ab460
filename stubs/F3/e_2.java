// Stand-in for an outside analytics library's input watcher: reads an EditText's text.
package F3;

import android.widget.EditText;

public class e_2 {
    public String text;

    public void b(EditText view) {
        text = view.getText().toString();
    }
}
