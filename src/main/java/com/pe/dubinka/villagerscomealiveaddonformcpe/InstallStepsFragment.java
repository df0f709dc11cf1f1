/*
 * Builds the install list. It reads the app's visible label and forms a path from the Downloads
 * folder name, "Minecraft PE" and that label. It writes that path into each line of hanianins,
 * then binds the lines to the list the same way DescriptionFragment does.
 */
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
    ListView mylist;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.haniand_l,container,false);
        // With the label "Village Life Add-on", as the tests use, the path below is
        // "/Download/Minecraft PE/Village Life Add-on".
        String appLabel=getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
        String minecraftFolder="Minecraft PE";
        // Built the same way as the path MainActivity shows after install, without the storage
        // root.
        File addonPath=new File("/"+Environment.DIRECTORY_DOWNLOADS+"/"+minecraftFolder+"/"+appLabel);
        String[] lines = getResources().getStringArray(R.array.hanianins);
        // Fills the {hanianap_n} placeholder in every line. For example, "open {hanianap_n}"
        // becomes "open /Download/Minecraft PE/<app label>".
        for(int i=0;i<lines.length;i++) {
            // replace changes every occurrence in a line; lines without the placeholder stay as
            // they are.
            lines[i] = lines[i].replace("{hanianap_n}",addonPath.toString());
    }
        mylist=view.findViewById(R.id.listview_any_app_faq);
        mylist.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.haniana_it, R.id.Itemname, lines));
        mylist.setFocusable(false);
        return view;
    }
}
