/*
 * Builds the list when the fragment creates its view. It inflates haniand_l without attaching it,
 * because the fragment manager adds the view to container itself, and puts the hanianf strings
 * into its listview_any_app_faq list in array order.
 */
package com.pe.dubinka.villagerscomealiveaddonformcpe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Description screen with one list row per string in R.array.hanianf, built on the shared
 * haniand_l list layout.
 */
public class DescriptionFragment extends Fragment {
    ListView mylist;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.haniand_l,container,false);
        String[] lines = getResources().getStringArray(R.array.hanianf);
        mylist=view.findViewById(R.id.listview_any_app_faq);
        // Each string fills the Itemname text of one haniana_it row, so there is one row per array
        // entry; an empty array gives an empty list.
        mylist.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.haniana_it, R.id.Itemname, lines));
        mylist.setFocusable(false);
        return view;
    }
}
