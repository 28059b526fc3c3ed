/*
 * Checks the skin-test module both as the app reaches it and through its generated data-binding
 * classes used alone. The first test goes from launch through login to the main screen and taps
 * the skin-test tile. It checks the activity and token started and that the stub server sees one
 * more instrumentcount request, then opens the skin and result screens and reads their bindings.
 * The second test inflates each binding class by reflection and checks its views and, where it has
 * one, its viewModel variable.
 */
package com.dorlelor.dorlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlelor.dorlelor.databinding.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.main.LaunchActivity;
import bririvio.newlife.view.main.MainActivity;
import stubserver.StubServer;

/** The skin-test tile, its two screens and the module's data-binding classes. */
@RunWith(RobolectricTestRunner.class)
public class SkinTestTest {

    @Test
    public void tileCountsAUseAndOpensTheSkinTestThroughItsBinding() {
        AppRun.server();
        AppRun.login();
        MainActivity main = AppRun.launch(AppRun.nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 20000));
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.home_layout_skin_test) != null));
        // The count is read before the tap, so the wait below passes only if the tap itself adds a
        // request.
        int uses = StubServer.count("instrumentcount");
        AppRun.tap(main.findViewById(R.id.home_layout_skin_test));
        Intent next = AppRun.nextStarted(main);
        assertEquals(DorleLorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("token-100001", next.getStringExtra("token"));
        assertTrue(AppRun.waitFor(() -> StubServer.count("instrumentcount") > uses));

        DorleLorActivity skin = AppRun.launch(next);
        // findBinding walks up from a view inside the layout to its bound root, so any view of the
        // layout shows which binding the activity set up.
        assertTrue(DataBindingUtil.findBinding(skin.findViewById(R.id.back)) instanceof ActivityTestBinding);
        AppRun.click(skin, com.dorlelor.dorlelor.R.id.result);
        // The result screen must get the same token the skin screen was given.
        Intent toResult = AppRun.nextStarted(skin);
        assertEquals("token-100001", toResult.getStringExtra("token"));
        // no instrument here: the result screen shows an empty result through its binding
        TestResultActivity result = AppRun.launch(toResult);
        ActivityTestresultBinding b = DataBindingUtil.findBinding(result.findViewById(R.id.finsh));
        // The included zonghe binding must hold the activity itself as its view model.
        assertSame(result, b.zonghe.getViewModel());
        assertEquals("水分 0", b.zonghe.shuifen.getText().toString());
        assertEquals("毛孔 0", b.mkt.getText().toString());
    }

    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsVariables() throws Exception {
        Class<?>[] bindings = {ActivityHuFuJieMianBinding.class, ActivityLiuYanBanBinding.class, ActivityMemberBinding.class,
                ActivityMemberDetailBinding.class, ActivityMemberHistoryBinding.class, ActivitySettingBinding.class,
                ActivitySoftWardBinding.class, ActivitySoftWareUsesBookBinding.class, ActivityTestBinding.class,
                ActivityTestresultBinding.class, ActivityTuiJianChanPingBinding.class, ItemMemberBinding.class,
                ItemZongheBinding.class};
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Only built, its onCreate not run: the activity serves as the object bound into each
        // viewModel variable, not as a screen.
        TestResultActivity model = Robolectric.buildActivity(TestResultActivity.class).get();
        for (Class<?> c : bindings) {
            // through DataBindingUtil and the mapper, as a parent-attached inflate goes
            ViewDataBinding b = (ViewDataBinding) c.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class)
                    .invoke(null, inflater, new FrameLayout(RuntimeEnvironment.getApplication()), false);
            // The root must map back to this same binding instance; the class name is the failure
            // message.
            assertSame(c.getSimpleName(), b, DataBindingUtil.getBinding(b.getRoot()));
            // Every public field of a View or binding type must have been filled from the inflated
            // layout; the message names the class and field.
            for (Field f : c.getFields()) {
                if (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType())) {
                    assertNotNull(c.getSimpleName() + "." + f.getName(), f.get(b));
                }
            }
            // hasMethod matches by name only, so any binding with a setViewModel of any signature
            // takes this branch.
            if (hasMethod(c, "setViewModel")) {
                // setVariable returns true only when the binding has a variable with that id;
                // since getViewModel must then give the model back, id 1 has to be viewModel in
                // each of these bindings.
                assertTrue(b.setVariable(1, model));
                // Applies the bindings now rather than on the next frame, so included bindings
                // already have the variable when checked.
                b.executePendingBindings();
                assertSame(model, c.getMethod("getViewModel").invoke(b));
                if (b instanceof ActivityTestresultBinding) {
                    // In the result layout the variable must also pass into the included zonghe
                    // binding.
                    assertSame(model, ((ActivityTestresultBinding) b).zonghe.getViewModel());
                }
            }
        }
    }

    /**
     * Searches public methods, inherited ones included, and stops at the first name match;
     * parameter types are ignored.
     */
    private static boolean hasMethod(Class<?> c, String name) {
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
