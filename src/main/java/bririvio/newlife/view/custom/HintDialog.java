/*
 * Shows a one-action notice with a message, an optional title and a single clickable area. The
 * constructors store the message and optional title, and onCreate fills the views with them. A
 * click on the area goes to the listener. The dialog does not close itself, so the listener
 * decides whether to dismiss it.
 */
package bririvio.newlife.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToolResource;

public class HintDialog extends Dialog implements View.OnClickListener {
    LeaveMyDialogListener listener;
    private TextView dialog_hint_content;

    public interface LeaveMyDialogListener {
        public void onClick(View v);
    }

    private LinearLayout dialog_hint_sutmit;
    private TextView dialogTitle;
    String message;
    String message2;

    public HintDialog(Activity curActivity, String message, LeaveMyDialogListener listener) {
        super(curActivity, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
        this.message = message;
    }

    /**
     * titleStr is stored in message2 and replaces the layout's title only when it is non-empty.
     */
    public HintDialog(Activity curActivity, String message, LeaveMyDialogListener listener, String titleStr) {
        super(curActivity, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
        this.message = message;
        this.message2 = titleStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        dialog_hint_sutmit = (LinearLayout) this.findViewById(R.id.dialog_hint_sutmit);
        dialog_hint_content = (TextView) this.findViewById(R.id.dialog_hint_content);
        dialogTitle = (TextView) this.findViewById(R.id.dialog_title);
        dialog_hint_content.setText(message);
        dialog_hint_sutmit.setOnClickListener(this);
        // A null or empty title keeps the one defined in the layout, as happens with the
        // three-argument constructor.
        if (!TextUtils.isEmpty(message2)) {
            dialogTitle.setText(message2);
        }
    }

    /**
     * Only the submit area is wired to this method, so view is always that area.
     */
    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }

}
