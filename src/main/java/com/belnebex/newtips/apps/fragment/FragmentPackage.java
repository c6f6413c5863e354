/*
 * Inflates the package layout and copies Global.package_1 to package_3 into its three text views
 * when the view is created. No request is made here, so the text is only as new as Global was at
 * that moment.
 */
package com.belnebex.newtips.apps.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.newtips.apps.R;
import com.belnebex.newtips.apps.util.Global;

/**
 * Shows the three packages held in Global.
 */
public class FragmentPackage extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package, container, false);
        ((TextView) view.findViewById(R.id.text_package1)).setText(Global.package_1);
        ((TextView) view.findViewById(R.id.text_package2)).setText(Global.package_2);
        ((TextView) view.findViewById(R.id.text_package3)).setText(Global.package_3);
        return view;
    }
}
