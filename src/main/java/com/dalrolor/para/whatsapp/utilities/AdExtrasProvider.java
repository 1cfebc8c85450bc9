/*
 * Builds a new extras Bundle on every call, so a caller can add to it without affecting other
 * requests.
 */
package com.dalrolor.para.whatsapp.utilities;

import android.content.Context;
import android.os.Bundle;

public class AdExtrasProvider {

    /** The network extras every ad request carries: non-personalised ads only. */
    public static Bundle getAdExtras(Context context) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
