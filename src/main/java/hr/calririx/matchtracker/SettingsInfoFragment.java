/*
 * Builds a read-only view that prints the app name and, on the next line, the version label
 * followed by the installed package's versionName.
 */
package hr.calririx.matchtracker;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's name and version.
 */
public class SettingsInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info, container, false);
        // Stays empty if the package lookup fails, so the text then ends after the version label
        // and a space.
        String version = "";
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.tvInfo)).setText(getString(R.string.app_name) + "\n" + getString(R.string.version) + " " + version);
        return view;
    }
}
