/*
 * Profile tab: onCreateView looks up six views, fills four labels from the shared "QuickFix"
 * preferences and wires the edit and addresses buttons. The labels show the values stored under
 * C_Name, C_Mobile, C_Email and location; a missing key shows as blank because each read defaults
 * to "". No server call is made here, so the tab is only as current as the stored values.
 */
package harmonic.durga.com.quickfix.Fregments.ui.myprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.Animations.LocationBottomSheetDialog;
import harmonic.durga.com.quickfix.EditProfile;
import harmonic.durga.com.quickfix.R;

/**
 * Profile tab. It shows the customer's name, mobile, email and location as stored in the
 * "QuickFix" preferences, opens EditProfile, and shows the saved addresses in a bottom sheet.
 */
public class MyProfileFragment extends Fragment {

    View view;
    TextView name, mobile, email, location;
    Button edit, addresses;
    /**
     * Overwritten on every onCreateView; the empty starting values matter only if the reads below
     * throw first.
     */
    String sname = "", smobile = "", semail = "", slocation = "";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Any exception here skips the rest of the block, so later labels stay empty and later
        // buttons get no listener, while the inflated view is still returned.
        try {
            name = view.findViewById(R.id.name);
            mobile = view.findViewById(R.id.mobile);
            email = view.findViewById(R.id.email);
            location = view.findViewById(R.id.location);
            edit = view.findViewById(R.id.edit);
            addresses = view.findViewById(R.id.addresses);

            // Read each time the view is built. EditProfile comes back through a new Dashboard1
            // on this tab, so an edit shows at once.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            sname = sharedPreferences.getString("C_Name", "");
            smobile = sharedPreferences.getString("C_Mobile", "");
            semail = sharedPreferences.getString("C_Email", "");
            slocation = sharedPreferences.getString("location", "");

            name.setText(sname);
            mobile.setText(smobile);
            email.setText(semail);
            location.setText(slocation);

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started without extras and without waiting for a result.
                    Intent intent = new Intent(getActivity(), EditProfile.class);
                    startActivity(intent);
                }
            });

            addresses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new sheet is made on each tap and shown through this fragment's manager
                    // under the tag "locationBottomSheet".
                    LocationBottomSheetDialog bottomSheet = new LocationBottomSheetDialog();
                    bottomSheet.show(getFragmentManager(), "locationBottomSheet");
                }
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
