/*
 * Shows a centered progress dialog with a message, built entirely in the constructor from
 * resources looked up by name. Because the content view is set there, setMessage works right after
 * construction, before show().
 */
package bririvio.newlife.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import bririvio.newlife.utils.ToolResource;

public class ProgressDialog extends Dialog {
    private TextView tvMsg;

    /**
     * Falls back to the CustomProgressDialog style, found by name.
     */
    public ProgressDialog(Context context, String msg) {
        this(context, ToolResource.getStyleId("CustomProgressDialog"), msg);
    }

    public ProgressDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.setContentView(ToolResource.getLayoutId("view_progress_dialog"));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        tvMsg = (TextView) this.findViewById(ToolResource.getIdId("tv_msg"));
        setMessage(msg);
    }

    public void setMessage(String msg) {
        // Skips the update when the layout provides no tv_msg view.
        if (tvMsg != null)
            tvMsg.setText(msg);
    }

}
