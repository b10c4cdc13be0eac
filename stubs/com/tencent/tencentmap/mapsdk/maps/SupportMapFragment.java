// Stand-in for the Tencent map SDK (native renderer, cannot run here): a real Fragment whose view is
// a plain MapView. getMap() works before the view exists; the view then shows the same map.
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final TencentMap map = new TencentMap();

    public SupportMapFragment() {
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), map);
    }

    @Override
    public void onDestroy() {
        map.onDestroy();
        super.onDestroy();
    }
}
