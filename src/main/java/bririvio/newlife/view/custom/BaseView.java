package bririvio.newlife.view.custom;

import bririvio.newlife.globaldata.MApplication;

/**
 * 按名字查找本应用的资源 id
 */
public class BaseView {

    /**
     * @param type 资源类型，例如 "id"、"drawable"
     * @param name 资源名
     * @return 资源 id，找不到时为 0
     */
    public static int gainResId(MApplication application, String type, String name) {
        return application.getResources().getIdentifier(name, type, application.getPackageName());
    }
}
