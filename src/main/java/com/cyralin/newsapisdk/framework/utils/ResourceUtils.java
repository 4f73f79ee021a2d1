/*
 * Looks up resource IDs by name within the calling context's package, using
 * Resources.getIdentifier with one method per resource type. Each method returns 0 when no
 * resource of that name and type exists, so callers should check for 0 before using the ID.
 */
package com.cyralin.newsapisdk.framework.utils;

import android.content.Context;

public class ResourceUtils {

    /**
     * 获取Layout布局的id
     */
    public static int getLayoutId(Context context, String name) {
        // The name is the bare entry name, such as "activity_main" for layout/activity_main; the
        // type string selects the resource type.
        return context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
    }

    /**
     * 获取String的id
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }

    /**
     * 获取Drawable的id
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
    }

    /**
     * 获取Mipmap的id
     */
    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap",
                context.getPackageName());
    }

    /**
     * 获取Style的id
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style",
                context.getPackageName());
    }

    /**
     * 获取Styleable的id
     */
    public static Object getStyleableId(Context context, String name) {
        // Returns the int boxed as an Object, so callers must cast to Integer before use.
        return context.getResources().getIdentifier(name, "styleable",
                context.getPackageName());
    }

    /**
     * 获取Anim的id
     */
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim",
                context.getPackageName());
    }

    /**
     * 获取View的id
     */
    public static int getViewId(Context context, String name) {
        // The "id" type covers view IDs declared with @+id.
        return context.getResources().getIdentifier(name, "id",
                context.getPackageName());
    }

    /**
     * 获取Color的id
     */
    public static int getColorId(Context context, String name) {
        // Returns the resource ID, not the color itself; it must be resolved through Resources to
        // get the ARGB value.
        return context.getResources().getIdentifier(name, "color",
                context.getPackageName());
    }
}
