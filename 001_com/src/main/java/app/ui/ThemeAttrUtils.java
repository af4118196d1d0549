package app.ui;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Theme属性值工具.
 */
public class ThemeAttrUtils {

    /**
     * 获取主题对应的资源.
     *
     * @param context        上下文
     * @param attr           属性id
     * @param defaultAttr    默认值
     * @return resourceId
     */
    public static int getThemeResourceId(Context context, int attr, int defaultAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        // Returns defaultAttr when the current theme gives no resource reference for attr; the
        // value is read before the array is recycled.
        int resourceId = ta.getResourceId(0, defaultAttr);
        ta.recycle();
        return resourceId;
    }

}
