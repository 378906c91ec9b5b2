// Stand-in for the MDToast library (not served): its toast is a plain Android toast.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static Toast makeText(Context context, String message, int duration) {
        // Plain Toast here; MDToast returns its own styled subclass.
        return Toast.makeText(context, message, duration);
    }
}
