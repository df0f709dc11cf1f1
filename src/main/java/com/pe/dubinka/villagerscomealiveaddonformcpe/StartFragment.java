/*
 * Passes false for attaching because the fragment manager adds the returned view to container
 * itself. A fresh view is made on every call and no state is kept.
 */
package com.pe.dubinka.villagerscomealiveaddonformcpe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Start screen shown on launch. It only inflates haniana_in.
 */
public class StartFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.haniana_in,container,false);
    }
}
