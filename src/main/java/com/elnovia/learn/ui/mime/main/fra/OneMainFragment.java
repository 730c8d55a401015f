/*
 * Fragment with no body; the tests expect it on pager page 0.
 */
package com.elnovia.learn.ui.mime.main.fra;

import androidx.fragment.app.Fragment;

public class OneMainFragment extends Fragment {

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }
}
