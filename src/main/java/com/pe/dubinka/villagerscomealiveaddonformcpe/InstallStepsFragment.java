package com.pe.dubinka.villagerscomealiveaddonformcpe;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

/**
 * Install instructions, shown with the shared haniand_l list layout and the R.array.hanianins
 * strings.
 */
public class InstallStepsFragment extends Fragment {
    ListView mDrawerList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View hanianins1= inflater.inflate(R.layout.haniand_l,container,false);
        String hanianap_n=getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
        String hanianm_f="Minecraft PE";
        // Built the same way as the path MainActivity shows after install, without the storage
        // root.
        File addon_patch=new File("/"+Environment.DIRECTORY_DOWNLOADS+"/"+hanianm_f+"/"+hanianap_n);
        String[] mScreenTitles = getResources().getStringArray(R.array.hanianins);
        // Fills the {hanianap_n} placeholder in every line. For example, "open {hanianap_n}"
        // becomes "open /Download/Minecraft PE/<app label>".
        for(int i=0;i<mScreenTitles.length;i++) {
            mScreenTitles[i] = mScreenTitles[i].replace("{hanianap_n}",addon_patch.toString());
    }
        mDrawerList=(ListView)hanianins1.findViewById(R.id.listview_any_app_faq);
        mDrawerList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.haniana_it, R.id.Itemname, mScreenTitles));
        mDrawerList.setFocusable(false);
        return hanianins1;
    }
}
