/*
 * Fragment that inflates the home layout and adds nothing beyond BaseFragment; its onViewCreated
 * only calls the parent.
 */
package bririvio.newlife.view.home;

import android.os.Bundle;
import android.view.View;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_home)
public class NullFragment extends BaseFragment {
String TAG=getClass().getSimpleName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
