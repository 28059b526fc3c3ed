package bririvio.newlife.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToolResource;

/**
 * Notice with a single confirm button. Back and outside taps do not close it, so the flow waiting
 * behind it always goes on through the listener.
 */
public class ToastDialog extends Dialog {
    private TextView dialog_toast_content;
    private Button dialog_toast_yes;
    Listener listener;
    private String strMessage;

    public interface Listener {
        public void onClick();
    }

    public ToastDialog(Context context, String strMessage, Listener listener) {
        super(context, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
        this.strMessage = strMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        setCancelable(false);
        dialog_toast_content = (TextView) this.findViewById(R.id.dialog_toast_content);
        dialog_toast_yes = (Button) this.findViewById(R.id.dialog_toast_yes);
        dialog_toast_content.setText(strMessage);
        dialog_toast_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener can open the next screen.
                ToastDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
