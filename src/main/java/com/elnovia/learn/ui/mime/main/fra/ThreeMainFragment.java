/*
 * Fragment with no body; the tests expect it on pager page 3.
 */
package com.elnovia.learn.ui.mime.main.fra;

import androidx.fragment.app.Fragment;

public class ThreeMainFragment extends Fragment {

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }
}
