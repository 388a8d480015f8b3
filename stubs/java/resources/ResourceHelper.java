/* Stand-in for the operator-auth SDK's ResourceHelper (not served here): looks up the app's
 * resources by name, throwing Resources.NotFoundException for a name the app doesn't have, so the
 * callers' fallbacks run. */
package resources;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class ResourceHelper {

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getId(context, name, "anim");
    }

    private static int getId(Context context, String name, String type) {
        int id = TextUtils.isEmpty(name) ? 0
                : context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(type + "/" + name);
        }
        return id;
    }
}
