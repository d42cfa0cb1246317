/*
 * Stand-in for the outside permission helper ecomm.lib_comm.permission.UsesPermission, which no
 * registry serves. It checks each permission against the context and reports the result at once:
 * onTrue with all of them when every one is granted, else onFalse with the denied ones (the
 * other two lists stay empty). It asks the user for nothing.
 */
package ecomm.lib_comm.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public abstract class UsesPermission {

    public UsesPermission(Activity activity, Context context, String[] permissions) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            onTrue(granted);
        } else {
            onFalse(denied, new ArrayList<String>(), new ArrayList<String>());
        }
    }

    protected abstract void onTrue(ArrayList<String> trueList);

    protected abstract void onFalse(ArrayList<String> falseList, ArrayList<String> alwaysDenyList, ArrayList<String> renameList);
}
