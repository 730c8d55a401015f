/*
 * Fragment with no body; the tests expect it on pager page 1.
 */
package com.elnovia.learn.ui.mime.main.fra;

import androidx.fragment.app.Fragment;

public class TwoMainFragment extends Fragment {

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }
}
