/*
 * Fragment with no body; the tests expect it on pager page 2.
 */
package com.elnovia.learn.ui.mime.main.fra;

import androidx.fragment.app.Fragment;

public class ElnoViaFragment extends Fragment {

    public static ElnoViaFragment newInstance() {
        return new ElnoViaFragment();
    }
}
