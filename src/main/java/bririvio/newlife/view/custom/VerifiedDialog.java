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
 * Real-name verification notice. With a listener its button reads "去认证" and leads on to the
 * verification; with a null listener it is a plain notice whose button reads "知道了". Either way
 * the button dismisses the dialog first.
 */
public class VerifiedDialog extends Dialog {
    private TextView dialog_verified_content;
    private Button dialog_verified_yes;
    Listener listener;
    private String strMessage;

    public interface Listener {
        public void onClick();
    }

    public VerifiedDialog(Context context, String strMessage, Listener listener) {
        super(context, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
        this.strMessage = strMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verified);
        dialog_verified_content = (TextView) this.findViewById(R.id.dialog_verified_content);
        dialog_verified_yes = (Button) this.findViewById(R.id.dialog_verified_yes);
        dialog_verified_content.setText(strMessage);
        dialog_verified_yes.setText(listener != null ? "去认证" : "知道了");
        dialog_verified_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifiedDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
