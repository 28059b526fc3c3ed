/*
 * Collects extras into one reusable Intent; forward starts an activity with a copy of it, and
 * getParameter reads extras from the owning activity's own intent.
 */
package bririvio.newlife.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Navigation helper: collects the extras for the next screen and starts it; reads the extras of
 * the screen it belongs to.
 */
public class Operation {

    private final Activity mContext;
    /**
     * There is one Intent per Operation, and its extras stay after forward, so later forwards
     * carry them too.
     */
    private final Intent mIntent = new Intent();

    public Operation(Activity context) {
        mContext = context;
    }

    public void addParameter(String key, Object value) {
        // Types are tried in this order; any other value, null included, is cast to Serializable.
        if (value instanceof String) {
            mIntent.putExtra(key, (String) value);
        } else if (value instanceof Boolean) {
            mIntent.putExtra(key, (Boolean) value);
        } else if (value instanceof Integer) {
            mIntent.putExtra(key, (Integer) value);
        } else if (value instanceof Parcelable) {
            mIntent.putExtra(key, (Parcelable) value);
        } else {
            mIntent.putExtra(key, (Serializable) value);
        }
    }

    public void forward(Class<? extends Activity> cls) {
        mIntent.setClass(mContext, cls);
        mContext.startActivity(new Intent(mIntent));
    }

    public Object getParameter(String key) {
        Bundle extras = mContext.getIntent().getExtras();
        return extras == null ? null : extras.get(key);
    }
}
