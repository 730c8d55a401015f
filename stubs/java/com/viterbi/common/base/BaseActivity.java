// Stand-in for the maker's shared library com.viterbi.common, which no registry serves.
package com.viterbi.common.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Base screen: B is the layout's binding class (with a static bind(View)), P the presenter.
 */
public abstract class BaseActivity<B, P extends BasePresenter> extends FragmentActivity {

    protected FragmentActivity mContext = this;
    protected B binding;
    protected P presenter;

    /**
     * Sets the layout as the content view, binds it to B, then runs initView and bindEvent.
     */
    @SuppressWarnings("unchecked")
    protected void setDataBindingLayout(int layoutId) {
        setContentView(layoutId);
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + bindingClass, e);
        }
        initView();
        bindEvent();
    }

    protected void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View v);

    /**
     * This stand-in shows no loading dialog, so there is nothing to hide.
     */
    public void hideLoadingDialog() {
    }

    public void networkstateChange(boolean isConnectionNet) {
    }
}
