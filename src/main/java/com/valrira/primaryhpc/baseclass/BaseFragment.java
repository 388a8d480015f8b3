/*
 * Gives fragments the same shared fields as BaseActivity, along with the inflater and root view.
 * onAttach sets the context and services and registers LoginStateObserver fragments, and onDetach
 * unregisters them. onCreateView calls the subclass hooks every time the view is created, so
 * initData runs again whenever the view is rebuilt. The loading window is shown through the host
 * BaseActivity.
 */
package com.valrira.primaryhpc.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.primaryhpc.net.APIService;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.observable.LoginStateObservable;
import com.valrira.primaryhpc.observable.LoginStateObserver;
import com.valrira.primaryhpc.utils.image.ImageManager;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayourView, binds the annotated views, then runs
 * initHolder, initData and bindListener in that order.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The context is the host given in onAttach, and it stays set after onDetach.
     */
    public Context mContext;
    public APIService mAPIService;
    public ImageManager mImageManager;
    public LayoutInflater mInflater;
    /** the fragment's view, once created */
    public View rootView;

    /**
     * The view returned here must be non-null, because ButterKnife binds to it right away.
     */
    public abstract View getLayourView(LayoutInflater inflater, ViewGroup container);

    public abstract void initHolder(View view);

    public abstract void initData();

    public abstract void bindListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mAPIService = RetrofitClient.getAPIService();
        mImageManager = ImageManager.getInstance();
        // Registration is tied to attach and detach, not to the view, so a fragment whose view is
        // destroyed but which is still attached keeps getting login-state calls.
        if (this instanceof LoginStateObserver) {
            LoginStateObservable.getInstance().register((LoginStateObserver) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is kept so that subclasses and adapters can inflate later with the
        // fragment's own inflater.
        mInflater = inflater;
        View view = getLayourView(inflater, container);
        // rootView is set before the hooks run, so initHolder, initData and bindListener can all
        // read it.
        rootView = view;
        ButterKnife.bind(this, view);
        initHolder(view);
        initData();
        bindListener();
        return view;
    }

    @Override
    public void onDetach() {
        if (this instanceof LoginStateObserver) {
            LoginStateObservable.getInstance().unRegister((LoginStateObserver) this);
        }
        super.onDetach();
    }

    public void showLoadWindow(String msg) {
        // If there is no host, or the host is not a BaseActivity, getActivity's instanceof test
        // fails and nothing happens.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadWindow(msg);
        }
    }

    public void hideLoadWindow() {
        // Hiding follows the same host check, and the host's hideLoadWindow does nothing if the
        // dialog is not showing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadWindow();
        }
    }
}
