/*
 * Base for the app's dialog fragments. The no-argument constructor injects the API services, and
 * createView inflates the subclass layout and binds its views. onDestroyView releases those
 * bindings, so createView must have run before the view is destroyed. onCreate applies a
 * transparent full-screen style, dismissal is forwarded to an optional DismissCallback, and
 * lifecycle-bound streams run on the shared scheduler and report on the main thread.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.core.common.scheduler.SchedulerProvider;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.di.component.app.CommuneInjector;
import com.nd.enaea.android.edu.study.commune.view.listener.DismissCallback;
import com.nd.enaea.android.edu.study.commune.view.widget.CustomToast;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.enaea.android.tracking.log.Logger;

import javax.inject.Inject;

/**
 * 弹窗父类，默认构造时注入presenter，子类实现布局
 * getLayoutId()及initContent(savedInstanceState)
 */

public abstract class BaseDialogFragment extends AbsRxHermesDialogFragment {

    @Inject ApiServices presenter;
    protected View rootView2;
    protected boolean enabled;
    private Unbinder unbinder;
    protected DismissCallback listener;

    /**
     * This constructor does no injection, so presenter stays null for instances built through it.
     */
    public BaseDialogFragment(Context context,int id){
    }
    public BaseDialogFragment(){
        CommuneInjector.InjectorHolder.getInstance().injectDialogFragment(this);
    }

    public ApiServices getPresenter() {
        return presenter;
    }

    //需要实现关闭后回调的情况
    public void setListener(DismissCallback listener) {
        this.listener = listener;
    }

    protected void showToast(CharSequence msg) {
        Context context;
        // Falls back to the application context when the fragment is not attached. With an
        // activity context, nothing is shown while that activity is finishing.
        if (getActivity() == null) {
            context = AppContext.getContext();
        } else {
            context = getActivity();
        }
        if(context instanceof Activity){
            if(((Activity)context).isFinishing()){
                return;
            }
        }
        CustomToast toast = new CustomToast(context);
        View layout = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView title = layout.findViewById(R.id.tv_title);
        title.setText(msg);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so it is in place when the dialog is built; a
        // subclass calling setStyle later overrides it.
        setStyle(STYLE_NORMAL,R.style.Transparent_full_screen);
        super.onCreate(savedInstanceState);
        Logger.debug("startFragment:onCreate:[%s]", getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bindings made in createView; the generated unbind throws if it is called a
        // second time.
        unbinder.unbind();
    }
    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override protected <T> rx.Observable<T> bindLifecycle(rx.Observable<T> observable) {
        return super.bindLifecycle(observable)
            .subscribeOn(SchedulerProvider.scheduler())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView2 keeps the inflated root, and binding is done against it so the annotated
        // fields of subclasses are filled.
        rootView2 = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView2);
        return rootView2;
    }
    protected abstract int getLayoutId();
    @Override
    protected int getWindowAnimations() {
        //默认弹窗动画
        return R.style.DialogAnimFromBottom;
    }
}
