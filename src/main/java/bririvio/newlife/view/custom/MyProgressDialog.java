/*
 * Shows a loading indicator whose label the caller can change while it is visible.
 */
package bririvio.newlife.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import bririvio.newlife.R;

public class MyProgressDialog extends Dialog {
    private TextView currentAction;

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public MyProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_indicator);
        currentAction=(TextView)findViewById(R.id.current_action);
    }

    /**
     * currentAction is found in onCreate, so call this only after show(); before that the field is
     * still null.
     */
    public void setCurrentActionText(String string_action){
        currentAction.setText(string_action);
    }
}
