package com.valrira.primaryhpc.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Bottom-tab switcher. The clickable views, fragment classes and bundles are matched by position.
 * A tab's fragment is created once, the first time its view is chosen, with that position's bundle
 * as its arguments; afterwards switching only shows it and hides the others.
 */
public class FragmentSwitchTool implements View.OnClickListener {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private View[] clickableViews = new View[0];
    private Class<? extends Fragment>[] fragmentClasses;
    private Bundle[] bundles = new Bundle[0];

    public FragmentSwitchTool(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Clicking any of these views switches to the fragment at the same position.
     */
    public void setClickableViews(View... views) {
        clickableViews = views;
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... classes) {
        fragmentClasses = classes;
    }

    /**
     * Replaces all bundles. A bundle is handed to its fragment only when that fragment is created.
     */
    public void setBundles(Bundle... bundles) {
        this.bundles = bundles;
    }

    @Override
    public void onClick(View v) {
        changeTag(v);
    }

    /**
     * Shows the fragment of the given clickable view, hides the others and marks only that view
     * selected. A view that is not one of the clickable views is ignored.
     */
    public void changeTag(View view) {
        int index = -1;
        for (int i = 0; i < clickableViews.length; i++) {
            if (clickableViews[i] == view) {
                index = i;
            }
        }
        if (index < 0 || fragmentClasses == null || index >= fragmentClasses.length) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentClasses.length; i++) {
            // The class name is the tag, so fragments the manager restored are found again.
            String tag = fragmentClasses[i].getName();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (i == index) {
                if (fragment == null) {
                    fragment = newFragment(i);
                    transaction.add(containerId, fragment, tag);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        for (View clickableView : clickableViews) {
            clickableView.setSelected(clickableView == view);
        }
    }

    private Fragment newFragment(int index) {
        Fragment fragment;
        try {
            fragment = fragmentClasses[index].newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + fragmentClasses[index].getName(), e);
        }
        if (index < bundles.length && bundles[index] != null) {
            fragment.setArguments(bundles[index]);
        }
        return fragment;
    }
}
