/*
 * An empty fragment type that only inherits what BaseFragment provides.
 */
package bririvio.newlife.view.download.vr;

import bririvio.newlife.base.BaseFragment;

public class VRFragment extends BaseFragment {
}
