/*
 * Holds one list entry's display name and icon as public fields.
 */
package in.org.lorvovel.completeweddingapp.helpers;

import android.graphics.drawable.Drawable;

public class AppListData {

    public String txtName;
    public Drawable icon;
}
