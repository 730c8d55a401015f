// Stand-in for the maker's shared library com.viterbi.common, which no registry serves.
package com.viterbi.common.utils;

import android.content.Context;

public class SharedPreferencesUtil {

    private static final String FILE = "common_config";
    private static final String ARGEE_PRIVACY = "ARGEE_PRIVACY";

    public static boolean getArgeePrivacy(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(ARGEE_PRIVACY, false);
    }

    public static void setArgeePrivacy(Context context, boolean agree) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(ARGEE_PRIVACY, agree).apply();
    }
}
