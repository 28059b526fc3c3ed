// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding), which Maven Central does not serve.
package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
